/*
 * Covers JDomUtils in both directions: serializing a small built tree, and parsing reply text into
 * a document, root or element. The NotNull getters are expected to accept a child or attribute
 * that is present but empty, and to throw an EBServiceException naming the one that is missing.
 */
package kd.ebg.egf.common.utils.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jdom2.Document;
import org.jdom2.Element;
import org.junit.jupiter.api.Test;

import kd.ebg.egf.common.exception.EBServiceException;

class JDomUtilsTest {
    private static Element tree() {
        Element root = JDomUtils.createRoot("req");
        JDomUtils.addChild(root, "empty");
        JDomUtils.addChild(root, "amount", "1.00");
        return root;
    }

    @Test
    void serializesATreeWithAndWithoutTheDeclaration() {
        // The expected output uses CRLF line ends and four-space indents. An element with no text
        // is written as an open and close tag pair, not self-closed. The second call drops the
        // declaration.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<req>\r\n    <empty></empty>\r\n"
                + "    <amount>1.00</amount>\r\n</req>", JDomUtils.root2String(tree(), "UTF-8"));
        assertEquals("<req>\r\n    <empty></empty>\r\n    <amount>1.00</amount>\r\n</req>",
                JDomUtils.root2StringWithoutXMLDecAndPrettyFormat(tree(), "GBK"));
    }

    @Test
    void parsesAReplyAfterCleaningIt() {
        // Text before the declaration, a lone '&', '&nbsp;', escaped characters, and a declaration
        // naming UTF-8 while the bytes are made in GBK.
        Document document = JDomUtils.string2Document(
                "HTTP/1.1 200<?xml version=\"1.0\" encoding=\"UTF-8\"?><rsp><name>中 A&B&nbsp;&lt;1&#62;</name></rsp>", "GBK");
        // The expected text shows the prefix dropped, the lone '&' kept literally and &nbsp;
        // removed without a space, while &lt; and &#62; decode to '<' and '>'.
        assertEquals("中 A&B<1>", document.getRootElement().getChildText("name"));
    }

    @Test
    void reportsEmptyInputAndGivesNullForNoDocument() {
        EBServiceException e = assertThrows(EBServiceException.class, () -> JDomUtils.string2Document("", "UTF-8"));
        assertTrue(e.getMessage().contains("返回报文为空"), e.getMessage());
        // Empty text throws, but null text is expected to give null rather than an exception.
        assertNull(JDomUtils.str2Doc(null, "UTF-8"));
    }

    @Test
    void notNullGettersThrowForAMissingPartAndPassAnEmptyOne() {
        Element root = JDomUtils.string2Root("<rsp code=\"\"><empty/></rsp>", "UTF-8");
        // The self-closed <empty/> and code="" both count as present, so they yield empty strings.
        assertEquals("", JDomUtils.getChildTextNotNull(root, "empty"));
        assertEquals("", JDomUtils.getAttributeValueNotNull(root, "code"));
        assertEquals("empty", JDomUtils.getChildElementNotNull(root, "empty").getName());
        assertEquals("数据中未包含子节点 <missing>,请检查数据是否正确",
                assertThrows(EBServiceException.class, () -> JDomUtils.getChildTextNotNull(root, "missing")).getMessage());
        assertEquals("数据中未包含属性<missing>,请检查数据是否正确",
                assertThrows(EBServiceException.class, () -> JDomUtils.getAttributeValueNotNull(root, "missing")).getMessage());
        assertEquals("数据中未包含节点<missing>,请检查数据是否正确",
                assertThrows(EBServiceException.class, () -> JDomUtils.getChildElementNotNull(root, "missing")).getMessage());
    }
}
