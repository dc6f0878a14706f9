/*
 * Pads or truncates strings to a fixed character count, for fixed-width fields, and measures a
 * string's byte length under a given charset. Both fixedLength overloads delegate to fixed with
 * left alignment. fixed validates its arguments, then either returns the input unchanged,
 * truncates it, or builds the padding with loopAppend.
 */
package kd.ebg.egf.common.utils.string;

import java.io.UnsupportedEncodingException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class StringLength {
    /**
     * 首先检查源字符串是否超过相应长度 未超过则补齐空格，否则，截断
     *
     * @param src    源字符串
     * @param length 长度
     * @return 固定长度字符串
     */
    public static String fixedLength(String src, int length) {
        return fixed(src, " ", length, true);
    }

    /**
     * @param src    源字符串
     * @param pad    填充字符
     * @param length 长度
     * @return 固定长度字符串
     */
    public static String fixedLength(String src, String pad, int length) {
        return fixed(src, pad, length, true);
    }

    /**
     * @param src         源字符串
     * @param pad         填充字符
     * @param length      长度
     * @param isLeftAlign 是否左对齐，左对齐则在右侧填充，否则，在左侧填充
     * @return 固定长度字符串
     */
    public static String fixed(String src, String pad, int length, boolean isLeftAlign) {
        // A null source, a null pad or a negative length is rejected with a RuntimeException
        // before any work is done. A length of 0 yields an empty string.
        if (null == src) {
            throw new RuntimeException(String.format(ResManager.loadKDString("源字符串%s不能为空。",
                    "StringLength_0", "ebg-egf-common", new Object[0]), src));
        }
        if (null == pad) {
            throw new RuntimeException(String.format(ResManager.loadKDString("填充字符%s不能为空。",
                    "StringLength_1", "ebg-egf-common", new Object[0]), pad));
        }
        if (length < 0) {
            throw new RuntimeException(String.format(ResManager.loadKDString("长度%s不能小于零。",
                    "StringLength_2", "ebg-egf-common", new Object[0]), length));
        }
        // Length is counted in UTF-16 chars, not bytes. Use getLength4DataWithEncoding when a byte
        // count is needed.
        int srcLength = src.length();
        if (srcLength == length) {
            return src;
        }
        if (srcLength > length) {
            // Truncation keeps the leading characters, e.g. "abcdef" with length 4 gives "abcd".
            return src.substring(0, length);
        }
        // The pad is repeated once per missing character. Source "ab", pad "0" and length 5 give
        // "ab000" when left-aligned and "000ab" otherwise.
        String appended = loopAppend(pad, (length - srcLength));
        StringBuilder buffer = new StringBuilder();
        if (true == isLeftAlign) {
            buffer.append(src).append(appended);
        } else {
            buffer.append(appended).append(src);
        }
        return buffer.toString();
    }

    private static String loopAppend(String append, int count) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < count; i++) {
            buffer.append(append);
        }
        return buffer.toString();
    }
    
    
    public static int getLength4DataWithEncoding(String msg , String encoding) {
        try {
            // Counts encoded bytes, e.g. "中" is 3 bytes in UTF-8 and 2 in GBK. An unknown charset
            // name becomes a service exception whose message names that charset.
            return msg.getBytes(encoding).length;
        }catch(UnsupportedEncodingException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("获得签名数据长度异常，请检查是否支持字符集%s。",
                    "StringLength_3", "ebg-egf-common", new Object[0]), encoding), e);
        }
    }
}
