/*
 * Static helpers that turn XML text or streams into DOM Documents and read whole input streams
 * into strings or byte arrays. Each of the three parsing methods builds a fresh DocumentBuilder
 * and installs an entity resolver that replaces every external entity with empty content. They
 * return null instead of throwing when a parse fails. The two string readers return an empty
 * string on failure, while readStream lets exceptions reach its caller.
 */
package com.obdera.framework.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML解析工具类
 */
public class XmlUtil {
	/**
	 * 获取Document对象
	 * 
	 * @param xml
	 *            xml源
	 * @return Document Document对象
	 */
	public static Document getDocument(String xml) {
		// 建立DocumentBuilderFactory实例
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder builder;
		Document document = null;
		try {
			// 建立DocumentBuilder实例
			builder = builderFactory.newDocumentBuilder();
			// 不加载外部实体
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			// getBytes uses the platform default charset; the parser then decodes those bytes
			// itself.
			document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
		} catch (ParserConfigurationException e) {
			// Failures are only printed; document stays null, so callers must null-check the
			// result.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * 将InputStream按行读取并拼接成字符串（不保留换行符）
	 * @param is
	 * 				输入流
	 * @return 字符串，出错时返回空字符串
	 */
	public static String parseInputStream(InputStream is) {
		// files is assigned only after the loop finishes, so a failure midway returns "" and drops
		// any lines already read.
		String files = "";
		// Decoded with the platform default charset; readLine strips \n, \r\n and \r, so "a\nb"
		// becomes "ab".
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String readerLine;
		StringBuffer sb = new StringBuffer();
		try {
			while ((readerLine = reader.readLine()) != null) {
				sb.append(readerLine);
			}
			files = sb.toString();
		} catch (OutOfMemoryError e) {
            e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
		}
		return files;
	}
	
	/**
	 * 将InputStream按字节读取并转换成字符串，出错时返回空字符串
	 */
	public static String parseInputStreamBytes(InputStream is) {
		String files = "";
		
		// Reads in 1 KB chunks; only the first len bytes of each chunk are written, since the
		// final read is usually shorter.
		byte[] data = new byte[1024];
		int len=0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while((len=is.read(data))!=-1){
				baos.write(data, 0, len);
			}
			// Decoded once the whole stream is buffered, so multi-byte characters are not split
			// across chunk boundaries.
			files = new String(baos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return files;
	}


	/**
	 * 提供xml的string，将其转换成Document解析成功的对象
	 */
	public static Document parseString(String xmlStr) {
		// Same parsing path as getDocument(String), returning null on failure.
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 创建DocumentBuilder
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 不加载外部实体
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			// 解析xml字符串
			doc = builder.parse(new ByteArrayInputStream(xmlStr.getBytes()));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}
	/**
	* 读取输入流，读取完成后关闭输入流
	*/
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still works after close.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		// The caller's stream is closed here on normal completion and cannot be reused afterwards.
		inStream.close();
		return outStream.toByteArray();
	}
	
	public static Document getDocument(InputStream is) {
		Document document = null;
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder builder;

		try {
			builder = builderFactory.newDocumentBuilder();
			// 不加载外部实体
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			// The parser reads the stream but does not close it here; closing stays with the
			// caller.
			document = builder.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

}
