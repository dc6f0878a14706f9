/*
 * Builds, serializes and parses XML messages with JDOM2. The addChild family appends new elements
 * to a parent and turns a null text into an empty string. Each serializer sets up a pretty Format
 * with the caller's encoding and expanded empty elements; they differ in indentation, line
 * separator, whether an XML declaration is printed and whether trailing line breaks are stripped.
 * Serializers that print a Document first detach the root from its current parent and wrap it in a
 * new Document, so the element leaves the caller's tree. Parsing goes through string2Document,
 * which escapes stray ampersands and aligns the declaration with the given encoding, or through
 * the lighter str2Doc; both refuse DOCTYPEs and external entities.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    /**
     * 创建根节点
     *
     * @param rootName 跟节点名称
     * @return 根节点
     */
    public static Element createRoot(String rootName) {
        return new Element(rootName);

    }

    /**
     * 为父节点添加子节点
     *
     * @param parent    父节点
     * @param childName 子节点名称
     * @return 子节点
     */

    public static Element addChild(Element parent, String childName) {
        // The child is appended after the parent's existing content and is created in no
        // namespace, whatever namespace the parent has.
        Element child = new Element(childName);
        parent.addContent(child);
        return child;
    }

    /**
     * 为父节点添加子节点
     *
     * @param parent    父节点
     * @param childName 子节点名称
     * @param ns        命名空间
     * @return 子节点
     */
    public static Element addChild(Element parent, String childName, Namespace ns) {

        Element child = new Element(childName);
        // Only the new child is placed in ns. The parent's namespace is not changed.
        child.setNamespace(ns);
        parent.addContent(child);
        return child;
    }

    /**
     * 为父节点添加子节点
     *
     * @param parent    父节点
     * @param childName 子节点
     */
    public static void addChild(Element parent, Element childName) {
        // JDOM refuses to add an element that already has a parent, so a child taken from another
        // tree must be detached first.
        parent.addContent(childName);
    }

    /**
     * 为父节点添加子节点
     *
     * @param parent     父节点
     * @param childName  子节点名称
     * @param childValue 子节点值
     * @return 子节点
     */
    public static Element addChild(Element parent, String childName, String childValue, Namespace ns) {
        Element child = new Element(childName);
        // A null value becomes empty text, which the serializers here print as an open and close
        // tag pair, e.g. <a></a>, because they expand empty elements.
        child.setText(childValue == null ? "" : childValue);
        child.setNamespace(ns);
        parent.addContent(child);
        return child;
    }

    /**
     * 为父节点添加子节点
     *
     * @param parent     父节点
     * @param childName  子节点名称
     * @param childValue 子节点值
     * @return 子节点
     */
    public static Element addChild(Element parent, String childName, String childValue) {

        Element child = new Element(childName);
        child.setText(childValue == null ? "" : childValue);
        parent.addContent(child);
        return child;
    }

    /**
     * 根据根节点生成无XML decl的表单格式化后的报文
     *
     * @param root     根节点
     * @param encoding 编码格式
     * @return 报文
     */
    public static String root2StringWithoutXMLDeclaration(Element root, String encoding) {
        return root2StringWithoutXMLDeclaration(root, encoding, false);

    }

    public static String root2StringWithoutXMLDeclaration(Element root, String encoding, boolean formated) {
        // Outputting an Element rather than a Document prints no XML declaration.
        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        newFormat.setIndent("    ");//缩进4个空格
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        // When formated is true, the element is printed, reparsed through string2Root and printed
        // again. The result then comes from a freshly parsed copy, and the passed root is left as
        // it was.
        if (formated) {
            String msg = outputter.outputString(root);
            root = string2Root(msg, encoding);
        }
        return outputter.outputString(root);
    }

    /**
     * 根据根节点生成无XML声明的格式化后的报文
     *
     * @param root     根节点
     * @param encoding 编码格式
     * @return 报文
     */
    public static String root2StringWithoutXMLDecAndPrettyFormat(Element root, String encoding) {
        XMLOutputter outputter = new XMLOutputter();
        try {

            // The Document constructor rejects an element that already has a parent, so the root
            // is detached first. After this call the root belongs to the new Document and is no
            // longer in the caller's tree.
            if (root.getParent() != null) {
                root.detach();
            }
            Document document = new Document(root);

            Format newFormat = Format.getPrettyFormat();
            newFormat.setEncoding(encoding);
            newFormat.setIndent("    ");//缩进4个空格
            newFormat.setExpandEmptyElements(true);
            // Omitting the declaration is the only difference from root2String's output.
            newFormat.setOmitDeclaration(true);
            outputter.setFormat(newFormat);
            String str = outputter.outputString(document);
            // Any trailing line breaks are stripped, first CRLF pairs and then LF, e.g.
            // "<a></a>\r\n" becomes "<a></a>".
            while (str.endsWith("\r\n")) {
                str = str.substring(0, str.lastIndexOf("\r\n"));
            }
            while (str.endsWith("\n")) {
                str = str.substring(0, str.lastIndexOf("\n"));
            }
            return str;
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    /**
     * 根据根节点生成表单格式化后的报文
     *
     * @param root     根节点
     * @param encoding 编码格式
     * @return 报文
     */
    public static String root2String(Element root, String encoding) {
        return root2String(root, encoding, false);

    }

    /**
     * Unlike root2StringWithoutXMLDecAndPrettyFormat, the XML declaration naming the encoding is
     * kept at the top, followed by the four-space indented tree.
     */
    private static String root2String(Element root, String encoding, boolean formated) {
        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        newFormat.setIndent("    ");//缩进4个空格
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        try {
            if (root.getParent() != null) {
                root.detach();
            }
            Document document = new Document(root);
            String str = outputter.outputString(document);
            while (str.endsWith("\r\n")) {
                str = str.substring(0, str.lastIndexOf("\r\n"));
            }
            while (str.endsWith("\n")) {
                str = str.substring(0, str.lastIndexOf("\n"));
            }
            return str;
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    /**
     * xml转换为无缩进无换行符的xml报文
     *
     * @param xml      报文内容
     * @param encoding 编码
     * @return 无缩进无换行符的报文
     */
    public static String xml2XmlWithOutIndentLineSeparator(String xml, String encoding) {
        // Parsing goes through string2Document, so stray ampersands are escaped and the
        // declaration is normalized before the tree is reprinted compactly. Detaching it from the
        // parsed Document lets the root be wrapped in a new one.
        Element root = string2Root(xml, encoding);
        root.detach();
        return root2StringNoIndentLineNoSeparator(root, encoding);
    }

    public static String root2StringNoIndentLineNoSeparator(Element root, String encoding) {
        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        // With an empty indent and an empty line separator, the declaration and the whole tree
        // come out on one line. Pretty format still trims text, so whitespace-only text between
        // tags is dropped.
        newFormat.setIndent("");//不缩进
        newFormat.setLineSeparator("");//不自动换行
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        try {
            if (root.getParent() != null) {
                root.detach();
            }
            Document document = new Document(root);
            String str = outputter.outputString(document);
            while (str.endsWith("\r\n")) {
                str = str.substring(0, str.lastIndexOf("\r\n"));
            }
            return str;
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }

    }

    /**
     * 将报文内容转化为根节点
     *
     * @param content  报文内容
     * @param encoding 编码格式
     * @return 根节点
     */
    public static Element string2Root(String content, String encoding) {

        // The returned element stays attached to its parsed Document, which is why callers that
        // rewrap it detach it first.
        Document document = string2Document(content, encoding);
        return document.getRootElement();
    }

    private static String copyStr(String content) {

        // Null becomes an empty string so that string2Document can carry on. An empty input then
        // gets only a declaration, fails to parse and is reported with the empty-message error.
        if (content == null) {
            return "";
        }
        char[] charArrays = content.toCharArray();
        return String.copyValueOf(charArrays);
    }

    public static Document str2DocGBK(String content) {
        return str2Doc(content, "GBK");
    }

    public static Document str2DocUTF8(String content) {
        return str2Doc(content, "UTF-8");
    }

    /**
     * 将报文内容 转化为Document对象
     *
     * @param contentStr 报文内容
     * @param encoding   编码
     * @return Document对象
     */
    public static Document string2Document(String contentStr, String encoding) {
        EBGLogger logger = EBGLogger.getInstance().getLogger(JDomUtils.class);
        // Trace for "junk<?xml version=\"1.0\" encoding=\"GBK\"?><r/>" with encoding "UTF-8": the
        // prefix before "<?xml" is dropped; the head does not contain "utf-8", so the declaration
        // is replaced by one naming UTF-8; the bytes are then encoded in UTF-8 to match.
        String content = copyStr(contentStr);
        content = filterMsg(content);
        // Text before the first "<?xml" is discarded, so the document starts at its declaration.
        int startPoint = content.indexOf("<?xml");
        if (-1 != startPoint) {
            content = content.substring(startPoint);
        }
        //如果xml中无xml首行注释信息，加上注释行
        if (-1 == content.indexOf("<?xml")) {
            content = "<?xml version=\"1.0\" encoding = \"" + encoding + "\"?>" + content;
        }

        // xmlHead is everything up to the first "?>", lowercased. The encoding test is a
        // case-insensitive substring match, so "gbk" in the head satisfies encoding "GBK".
        String xmlHead = content.substring(0, content.indexOf("?>") + 2).toLowerCase(Locale.ENGLISH);
        int i = xmlHead.indexOf(encoding.toLowerCase(Locale.ENGLISH));

        if (-1 == i) {
            //如果xml中无encoding，直接在头部加上encoding
            content = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + content.substring(content.indexOf("?>") + 2);
        }

        ByteArrayInputStream bais = null;
        try {
            // The bytes use the same encoding the declaration now names, so the parser decodes
            // them as they were encoded. An unsupported encoding name ends in the catch below.
            bais = new ByteArrayInputStream(content.getBytes(encoding));
            SAXBuilder builder = new SAXBuilder();
            //解决xxe漏洞
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return builder.build(bais);
        } catch (Exception e) {
            // The error depends on the original input. An input that StringUtils.isEmpty reports
            // empty gives the empty-message error with the cause attached. Otherwise the cause is
            // logged, and the thrown message quotes at most the first 50 characters of the
            // unfiltered input, e.g. 50 of a 120-character response.
            if (StringUtils.isEmpty(contentStr)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("报文内容解析失败，返回报文为空。",
                        "JDomUtils_0", "ebg-egf-common", new Object[0]), e);

            } else {
                String subContent = copyStr(contentStr);
                if (subContent.length() > 50) {
                    subContent = subContent.substring(0, 50);
                }
                logger.error("报文内容解析异常", e);
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("报文内容解析失败，返回报文为：%s",
                        "JDomUtils_1", "ebg-egf-common", new Object[0]), subContent));
            }

        } finally {
            if (bais != null) {
                try {
                    // Closing has no effect on a ByteArrayInputStream, so the IOException is
                    // ignored.
                    bais.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获得非空的子元素文本值
     *
     * @param parent    父元素
     * @param childName 子元素名称
     * @return 子元素文本值
     */
    public static String getUnNullChildText(Element parent, String childName) {
        // getChildText looks only at the first child with that name and no namespace, and returns
        // null only when no such child exists. An empty child yields "", which is returned rather
        // than rejected.
        String childText = parent.getChildText(childName);
        if (childText != null) {
            return childText;
        }
        // The RuntimeException message names both the parent and the missing child.
        throw new RuntimeException(String.format(ResManager.loadKDString("节点<%s",
                "JDomUtils_7", "ebg-egf-common", new Object[0]), parent.getName()) +
                String.format(ResManager.loadKDString(">下子节点<%s>的Text值为NULL.",
                        "JDomUtils_8", "ebg-egf-common", new Object[0]), childName));
    }

    /**
     * 获得非空的子元素文本值
     *
     * @param parent    父元素
     * @param childName 子元素名称
     * @return 子元素文本值
     */
    public static String getUnNullChildTextTrim(Element parent, String childName) {
        // Trimming happens after the null check, so a whitespace-only child returns "" instead of
        // failing.
        return getUnNullChildText(parent, childName).trim();
    }

    public static String e2Str(Element element, String indent, String encoding, boolean newlines) {
        String newLineString = "";
        if (newlines) {
            // With newlines false the separator is empty and the element prints on one line. No
            // declaration is written because an Element is output, and trailing whitespace is not
            // stripped here.
            newLineString = "\n";
        }
        XMLOutputter outputter = new XMLOutputter();

        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        newFormat.setIndent(indent);//缩进
        newFormat.setLineSeparator(newLineString);
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);

        return outputter.outputString(element);
    }

    public static String e2StrGBK(Element element) {
        return e2Str(element, "    ", "GBK", true);
    }

    public static String e2StrUTF8(Element element) {
        return e2Str(element, "    ", "UTF-8", true);
    }

    /**
     * 将报文内容转化为Document对象
     *
     * @param content  报文内容
     * @param encoding 编码
     * @return Document对象
     */
    public static Document str2Doc(String content, String encoding) {
        try {
            // A null input returns null instead of failing.
            if (null == content) {
                return null;
            }
            //从第一个 <? 处开始解析
            if (-1 != content.indexOf("<?")) {
                content = content.substring(content.indexOf("<?"));
            }
            //无声明时加上 <?xml version="1.0" encoding="..." ?>
            if (-1 == content.indexOf("<?")) {
                content = "<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n" + content;
            }

            SAXBuilder builder = new SAXBuilder();
            //解决xxe漏洞
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes(encoding));
            return builder.build(bais);
        } catch (Exception e) {
            // Every failure, including an unsupported encoding or a DOCTYPE, becomes a
            // RuntimeException whose message carries the cause's message.
            throw new RuntimeException(String.format(ResManager.loadKDString("转化异常%s",
                    "JDomUtils_2", "ebg-egf-common", new Object[0]), e.getMessage()), e);
        }
    }

    public static String doc2Str(Document document, String indent, String encoding, boolean newlines) {
        // The XML declaration is printed, each line break is newLineString, and trailing breaks
        // are then stripped, as in root2String.
        XMLOutputter outputter = new XMLOutputter();
        String newLineString = "";
        if (newlines) {
            newLineString = "\n";
        }
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        newFormat.setIndent(indent);//缩进
        newFormat.setLineSeparator(newLineString);
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        String str = outputter.outputString(document);
        while (str.endsWith("\r\n")) {
            str = str.substring(0, str.lastIndexOf("\r\n"));
        }
        while (str.endsWith("\n")) {
            str = str.substring(0, str.lastIndexOf("\n"));
        }
        return str;
    }

    public static String doc2StrGBK(Document document) {
        // These wrappers differ only in the encoding named in the declaration. The result is still
        // a Java String, so the caller encodes it to bytes.
        return doc2Str(document, "    ", "GBK", true);
    }

    public static String doc2StrGB2312(Document document) {
        return doc2Str(document, "    ", "GB2312", true);
    }

    public static String doc2StrGB18030(Document document) {
        return doc2Str(document, "    ", "GB18030", true);
    }

    public static String doc2StrUTF8(Document document) {
        return doc2Str(document, "    ", "UTF-8", true);
    }

    /**
     * 获得非空的子元素
     *
     * @param parent    父元素
     * @param childName 子元素名称
     * @return 子元素
     */
    public static Element getUnNullChildElement(Element parent, String childName) {
        // Only the first child with that name and no namespace is returned. A missing child raises
        // a RuntimeException, not the service exception thrown by getChildElementNotNull.
        Element child = parent.getChild(childName);
        if (child != null) {
            return child;
        }
        throw new RuntimeException(String.format(ResManager.loadKDString("节点<%s",
                "JDomUtils_7", "ebg-egf-common", new Object[0]), parent.getName())
                + String.format(ResManager.loadKDString(">下未包含节点<%s>", "JDomUtils_9",
                        "ebg-egf-common", new Object[0]), childName));
    }

    /**
     * 替换报文中所有不合法字符串
     */
    private static String filterMsg(String content) {
        // "&nbsp;" is removed first; otherwise the next step would turn it into "&amp;nbsp;". Then
        // every "&" that starts neither "amp" nor another XML entity or character reference is
        // escaped. Example: "a&b" becomes "a&amp;b", while "a&amp;b" and "a&lt;b" are left as is.
        content = content.replaceAll("&nbsp;", "");
        content = content.replaceAll("&(?!amp|lt;|gt;|quot;|apos;|#[0-9]+;|#x[0-9a-fA-F]+;)", "&amp;");
        return content;

    }

    /**
     * 获取元素对应的字符串，无缩进，带换行
     *
     * @param element  元素
     * @param encoding 编码
     * @return 字符串
     */
    public static String element2StringPlain(Element element, String encoding) {
        // An empty indent with "\n" separators puts every element on its own line with no leading
        // spaces.
        String ident = "";
        boolean newLine = true;
        return element2String(element, encoding, ident, newLine);

    }

    /**
     * 获取元素对应的字符串
     *
     * @param element  元素
     * @param encoding 编码
     * @param ident    缩进
     * @param newLine  是否有新行
     * @return 字符串
     */
    public static String element2String(Element element, String encoding, String ident, boolean newLine) {
        XMLOutputter outputter = new XMLOutputter();
        String newLineString = "";
        if (newLine) {
            newLineString = "\n";
        }

        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        newFormat.setIndent(ident);//缩进
        newFormat.setExpandEmptyElements(true);
        newFormat.setLineSeparator(newLineString);
        outputter.setFormat(newFormat);
        // trim drops any whitespace at either end of the printed element.
        return outputter.outputString(element).trim();
    }

    /**
     * 获取元素下指定子节点值，如果不存在，则抛出异常
     */
    public static String getChildTextNotNull(Element element, String childName) {
        // The text is returned untrimmed. Only a missing child, not an empty one, raises the
        // service exception.
        String text = element.getChildText(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "数据中未包含子节点 <%s>,请检查数据是否正确", "JDomUtils_3", "ebg-egf-common", new Object[0]
            ), childName));
        }
        return text;
    }

    public static String getChildTextNotNull(Element element, String childName, String tips) {
        // tips is inserted in parentheses after the child name in the error message.
        String text = element.getChildText(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "数据中未包含子节点 <%1$s>(%2$s),请检查数据是否正确", "JDomUtils_4", "ebg-egf-common", new Object[0]
            ), childName, tips));
        }
        return text;
    }

    /**
     * 获取元素下指定子节点的文本值
     */
    public static String getChildText(Element element, String childName) {
        return element.getChildText(childName);
    }


    /**
     * 获取元素下指定子节点值，如果不存在，则抛出异常
     */
    public static String getChildTextTrimNotNull(Element element, String childName) {
        // getChildTextTrim trims the text, so a whitespace-only child returns "" rather than
        // throwing.
        String text = element.getChildTextTrim(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "数据中未包含子节点 <%s>,请检查数据是否正确", "JDomUtils_3", "ebg-egf-common", new Object[0]
            ), childName));
        }
        return text;
    }

    /**
     * 获取元素下指定子节点值，如果不存在，则抛出异常
     */
    public static String getChildTextTrimNotNull(Element element, String childName, String tips) {
        String text = element.getChildTextTrim(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "数据中未包含子节点 <%1$s>(%2$s),请检查数据是否正确", "JDomUtils_4", "ebg-egf-common", new Object[0]
            ), childName, tips));
        }
        return text;
    }

    /**
     * 获取元素下指定子节点去除首尾空白的文本值
     */
    public static String getChildTextTrim(Element element, String childName) {
        return element.getChildTextTrim(childName);
    }

    /**
     * 获取元素下指定子节点值，如果不存在，则返回空
     */
    public static String getChildTextNullAsBlank(Element element, String childName) {
        // A missing child and a blank one both come back as "", so callers cannot tell them apart.
        String text = element.getChildTextTrim(childName);
        if (null == text) {
            return "";
        }
        return text;
    }

    /**
     * 获取元素中属性值，如果不存在，则返回空
     */
    public static String getAttributeValueNullAsBlank(Element element, String attributeName) {
        // A missing attribute and an empty one both yield "".
        String value = element.getAttributeValue(attributeName);
        return (null == value) ? "" : value;
    }

    /**
     * 获取元素中属性值，如果不存在，则抛出异常
     */
    public static String getAttributeValueNotNull(Element element, String attributeName) {
        String value = element.getAttributeValue(attributeName);
        if (null == value) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "数据中未包含属性<%s>,请检查数据是否正确", "JDomUtils_5", "ebg-egf-common", new Object[0]
            ), attributeName));
        }
        return value;
    }

    /**
     * 获取元素下指定的子节点，如果不存在，抛出异常
     */
    public static Element getChildElementNotNull(Element element, String childName) {
        // Only the first child with that name and no namespace is looked at.
        Element childElement = element.getChild(childName);
        if (null == childElement) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString(
                    "数据中未包含节点<%s>,请检查数据是否正确", "JDomUtils_6", "ebg-egf-common", new Object[0]
            ), childName));
        }
        return childElement;
    }

    /**
     * 获取元素下指定的子节点
     */
    public static Element getChildElement(Element element, String childName) {
        return element.getChild(childName);
    }


    /**
     * 向父节点添加带属性子元素
     **/
    public static Element addChildAttribute(Element parent, String childName, String attr, String arg1) {
        Element child = new Element(childName);
        parent.addContent(child);
        // The attribute is set on the new child only, so the parent gains an element carrying this
        // one attribute.
        child.setAttribute(attr, arg1);
        return child;

    }


    public static Element getChildElement(Element element, String childName, Namespace ns) {

        // A match needs both the name and ns. A child with the same name in another namespace is
        // not found.
        return element.getChild(childName, ns);

    }

    /**
     * 获取元素下指定子节点的文本值
     */
    public static String getChildText(Element element, String childName, Namespace ns) {
        return element.getChildText(childName, ns);
    }
}
