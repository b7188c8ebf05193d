/*
 * Holds one file for a multipart upload: its form field name, its file name, its content type and
 * an input stream opened on the file at construction.
 */
package com.talvefen.simple.activity.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FormFile  {
	/**
	 * Default kept when the constructor is given a null contentType.
	 */
	private String contentType = "application/octet-stream"; // 内容类型
	private String name;
	@SuppressWarnings("unused")
    private String fileName;
	private InputStream inputStream;
	@SuppressWarnings("unused")
    private File file;



	public FormFile(String name, File file, String fileName, String contentType) {
		this.name = name;
		this.fileName = fileName;
		this.file = file;
		// If the file cannot be opened, the stack trace is printed, inputStream stays null and the
		// object is still created.
		try {
			this.inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (contentType != null)
			this.contentType = contentType;
	}

	  public File getFile() {
	        return file;
	    }
	

	
}
