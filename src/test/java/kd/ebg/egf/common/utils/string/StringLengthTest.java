/*
 * Pins down how StringLength pads, cuts and counts encoded bytes, including the exact error text
 * for each kind of bad input.
 */
package kd.ebg.egf.common.utils.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.ebg.egf.common.exception.EBServiceException;

class StringLengthTest {
    @Test
    void padsOnTheRightOrTheLeftAndCuts() {
        // With no pad argument, the text is padded with spaces on the right. fixed with false pads
        // on the left. A longer text keeps only its first characters.
        assertEquals("abc  ", StringLength.fixedLength("abc", 5));
        assertEquals("00abc", StringLength.fixed("abc", "0", 5, false));
        assertEquals("abc", StringLength.fixedLength("abcdef", 3));
        assertEquals("abc", StringLength.fixedLength("abc", 3));
    }

    @Test
    void repeatsATwoCharPadOncePerMissingChar() {
        // "ab" is 2 characters short of 4, and the pad "-=" is added once per missing character,
        // giving the 6-character "ab-=-=".
        assertEquals("ab-=-=", StringLength.fixedLength("ab", "-=", 4));
    }

    @Test
    void refusesNullTextNullPadAndNegativeLength() {
        assertEquals("源字符串null不能为空。",
                assertThrows(RuntimeException.class, () -> StringLength.fixedLength(null, 3)).getMessage());
        assertEquals("填充字符null不能为空。",
                assertThrows(RuntimeException.class, () -> StringLength.fixedLength("a", null, 3)).getMessage());
        assertEquals("长度-1不能小于零。",
                assertThrows(RuntimeException.class, () -> StringLength.fixedLength("a", -1)).getMessage());
    }

    @Test
    void measuresEncodedBytes() {
        // "中" takes 2 bytes in GBK and 3 in UTF-8. An unknown charset name is expected to surface
        // as an EBServiceException whose message names that charset.
        assertEquals(2, StringLength.getLength4DataWithEncoding("中", "GBK"));
        assertEquals(3, StringLength.getLength4DataWithEncoding("中", "UTF-8"));
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> StringLength.getLength4DataWithEncoding("中", "NO-SUCH-CHARSET"));
        assertEquals("获得签名数据长度异常，请检查是否支持字符集NO-SUCH-CHARSET。", e.getMessage());
    }
}
