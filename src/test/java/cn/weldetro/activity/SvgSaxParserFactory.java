/*
 * Hands out the JVM's own SAX parsers, always built namespace-aware, and forwards feature reads
 * and writes to the same inner factory.
 */
package cn.weldetro.activity;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Android 的 SAX 解析器在不处理命名空间时也给出元素的本地名，androidsvg 依赖这一点；JVM 自带的
 * 解析器只在处理命名空间时给出。测试中 SVG 图形经由此工厂解析。
 */
public class SvgSaxParserFactory extends SAXParserFactory {
	private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

	public SvgSaxParserFactory() {
		// Set only here: calling setNamespaceAware or setValidating on this wrapper changes only
		// the wrapper's own fields, never the inner factory that newSAXParser uses.
		jdk.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, org.xml.sax.SAXException {
		return jdk.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		jdk.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return jdk.getFeature(name);
	}
}
