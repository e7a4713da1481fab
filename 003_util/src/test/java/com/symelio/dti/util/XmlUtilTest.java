/*
 * Checks that XmlUtil round-trips a dom4j document through a file, and that reading fails for a
 * missing file. The first test builds a small tree, writes it with writer in GBK to a temporary
 * folder, then reads it back through read and getRootElement. The second test expects read to
 * throw DocumentException for a path that does not exist.
 */
package com.symelio.dti.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aWrittenDocumentIsReadBack() throws Exception {
		Document doc = DocumentHelper.createDocument();
		// The non-ASCII text makes the round trip depend on the encoding given to writer being
		// honoured again when the file is read.
		doc.addElement("task").addElement("field").addAttribute("name", "FLD_TASKNAME").setText("订单同步");
		String path = new File(tmp.getRoot(), "task.xml").getPath();
		XmlUtil.writer(doc, path, "GBK");

		Element root = XmlUtil.getRootElement(XmlUtil.read(path));
		assertEquals("task", root.getName());
		assertEquals("订单同步", root.element("field").getText());
		assertEquals("FLD_TASKNAME", root.element("field").attributeValue("name"));
	}

	@Test
	public void aMissingFileFailsAfterItsRetries() throws Exception {
		try {
			XmlUtil.read(new File(tmp.getRoot(), "missing.xml").getPath());
			// fail is reached only if read returns normally; a DocumentException skips it, and any
			// other exception escapes and fails the test.
			fail("a missing file was read");
		} catch (DocumentException e) {
			// expected
		}
	}
}
