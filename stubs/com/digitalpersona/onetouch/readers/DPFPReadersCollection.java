// Stand-in for the reader SDK: lists the folder named by the system property dpfp.reader as
// the one reader, when that folder exists.
package com.digitalpersona.onetouch.readers;

import java.io.File;
import java.util.ArrayList;

public class DPFPReadersCollection extends ArrayList<DPFPReadersCollection.Reader> {
	private static final long serialVersionUID = 1L;

	public DPFPReadersCollection() {
		File folder = new File(System.getProperty("dpfp.reader", ""));
		if(folder.isDirectory()) {
			add(new Reader(folder));
		}
	}

	public static class Reader {
		private final File folder;

		Reader(File folder) {
			this.folder = folder;
		}

		public String getProductName() {
			return folder.getName() + " (pasta no lugar do leitor)";
		}

		public String getSerialNumber() {
			return folder.getPath();
		}
	}
}
