/*
 * Image upload payload holding the encoded file, its suffix and a type code. It is Serializable,
 * and copyFrom backs both setData and getData.
 */
package com.ralrilio.user.common.bean;

import java.io.Serializable;

/** 
 * 图片
 */
public class UploadBean implements Serializable {

    private String file;// 图片的base64
    private String fileType;// 图像的后缀
    private Integer type;// 图片类型
    
	public UploadBean() {
	}

	public UploadBean(String file, String fileType, Integer type) {
		this.file = file;
		this.fileType = fileType;
		this.type = type;
	}
	
	/**
	 * Copies the three references; because they are String and Integer, the copy from getData is
	 * independent. A null source throws NullPointerException.
	 */
	public void copyFrom(UploadBean vo) {
		this.file = vo.file;
		this.fileType = vo.fileType;
		this.type = vo.type;
	}
	
	public void setData(UploadBean vo) {
		this.copyFrom(vo);
	}
	
	public UploadBean getData() {
		UploadBean newVO = new UploadBean();
		newVO.copyFrom(this);
		return newVO;
	}

	
	public void setFile(String file) {
		this.file = file;
	}

	
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	
	public void setType(Integer type) {
		this.type = type;
	}

	
	public String getFile() {
		return this.file;
	}

	
	public String getFileType() {
		return this.fileType;
	}
	
	public Integer getType() {
		return this.type;
	}

	/**
	 * The output embeds the whole file string, so its length grows with the image data.
	 */
	@Override
	public String toString() {
		return "UploadBean [file=" + file + ", fileType=" + fileType + ", type=" + type + "]";
	}
	
	
}
