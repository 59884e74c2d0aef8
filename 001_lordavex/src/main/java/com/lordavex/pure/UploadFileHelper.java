/*
 * Stores uploaded images under a configured folder and streams them back in HTTP responses.
 * saveImageFile and saveImageFileArr copy files unchanged, saveScaleImage shrinks an image by a
 * whole-number factor through scale before writing it, and download reads from the folder named by
 * prefix. Each save and download resolves its folder with getAbsolutePath, which needs the current
 * Struts ActionContext, and checks the target with isInFolder, so names that resolve outside that
 * folder are refused. I/O failures are logged, not thrown to callers.
 */
package com.lordavex.pure;

import com.opensymphony.xwork2.ActionContext;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadFileHelper {
	private static final Logger logger = LoggerFactory.getLogger(UploadFileHelper.class);
	
	// 文件存放的路径
	private String uploadFolder = "/upload-images";

	// 下载及获取路径时使用的实际存放路径的前缀值
	private String prefix = "/upload-images";

	/**
	 * 保存缩放后的图片
	 */
	public void saveScaleImage(File imgFile, int width, int height,  String imgFileName) {
		try {
			// 读取源图片
			BufferedImage src  = ImageIO.read(imgFile);
			if (null == src) {
				throw new IOException("不支持的图片格式: " + imgFileName);
			}
			int w = src.getWidth();
			int h = src.getHeight();
			// Integer division gives a shrink ratio per side, and the larger one wins. For
			// example, 800x600 into 200x200 gives ratios 4 and 3, scale 4 and output 200x150,
			// while 500x500 gives ratio 2 and output 250x250. Width and height must be non-zero.
			// An image smaller than the box gives 0, which scale treats as no resize.
			int scaleWidth = w / width;
			int scaleHeight = h / height;
			int scale = 1;
			if (scaleWidth >= scaleHeight) {
				scale = scaleWidth;
			} else {
				scale = scaleHeight;
			}

			
			// A negative ratio arises only from a negative target size, and the method then
			// returns without writing anything.
			if (scale < 0) {
				return;
			}
			// 取负值表示缩小
			scale = -1 * scale;
			
			
			// 获取图片格式如png,jpg
			String imageFormat = imgFileName.substring(imgFileName.lastIndexOf(".") + 1);
			
			// The format is the text after the last dot, or the whole name if there is no dot, and
			// it is handed to ImageIO as the writer name.
			byte[] b = scale(src, scale, imageFormat);
			String filePath = getAbsolutePath(uploadFolder); 
			File file = new File(filePath + File.separator + imgFileName);
			// Rejects names such as "../x.png" before any file is created.
			if (!isInFolder(filePath, file)) {
				throw new IOException("文件路径不在上传目录内: " + imgFileName);
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			OutputStream out = new FileOutputStream(file,false);
			try {
				out.write(b);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			logger.error("文件: {} 上传失败,失败原因: {}", imgFileName, e);
		}
	}
	
	/**
	 * 保存图片
	 */
	public void saveImageFile(File imgFile,  String imgFileName) {
		try {
			String filePath = getAbsolutePath(uploadFolder); 
			File target = new File(filePath + File.separator + imgFileName);
			if (!isInFolder(filePath, target)) {
				throw new IOException("文件路径不在上传目录内: " + imgFileName);
			}
			FileUtils.copyFile(imgFile, target);
		} catch (IOException e) {
			logger.error("文件: {} 上传失败,失败原因: {}", imgFileName, e);
		}
	}
	
	/**
	 * 保存图片
	 */
	public void saveImageFileArr(File[] imgFile,  String[] imgFileName) {
		// Names are paired with files by index, so imgFileName needs at least as many entries as
		// imgFile. A failed save is only logged, so the loop goes on.
		if(imgFile !=null && imgFile.length >0){
			for (int i = 0; i < imgFile.length; i++) {
				saveImageFile(imgFile[i], imgFileName[i]);
			}
		}
	}

	/**
	 * 图片下载
	 * @param imgFileName 在服务器端的文件存放名称
	 */
	public void download(String imgFileName) {
		String baseDir = getAbsolutePath(prefix);
		String fileFullPath = baseDir + "/" + imgFileName;
		fileFullPath = fileFullPath.replaceAll("//", "/"); // 处理拼装的路径有双斜杠的问题
		File file = new File(fileFullPath);
		HttpServletResponse response = ServletActionContext.getResponse();
		
		OutputStream os; 
		// A missing file, or one resolving outside the prefix folder, gets a one-byte body of zero
		// instead of the content.
		if(file.exists() && isInFolder(baseDir, file)){
			try {
				os = response.getOutputStream();
				InputStream is = new FileInputStream(file);
				byte bs[] = new byte[1024];
				int len;
				try {
					while ((len = is.read(bs)) != -1) {
						os.write(bs,0,len);
					}
				} finally {
					is.close();
				}
				os.close();
			} catch (IOException e1) {
				logger.error("文件: {} 下载失败,失败原因: {}", imgFileName, e1);
			}
		}else {
			try {
				    os = response.getOutputStream();
				    os.write(0);  
				    os.close();
			} catch (IOException e) {
				logger.error("文件: {} 下载失败,失败原因: {}", imgFileName, e);
			}

		}
		
	}
	
	/**
	 * Canonical paths resolve "..", "." and symbolic links. Path.startsWith matches whole name
	 * elements, so /upload-images2/a does not count as inside /upload-images. An I/O error during
	 * resolution counts as outside.
	 */
	private boolean isInFolder(String folder, File file) {
		try {
			File base = new File(folder).getCanonicalFile();
			return file.getCanonicalFile().toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	private String getAbsolutePath(String configPath) {
		ServletContext servletContext = (ServletContext) ActionContext
				.getContext()
				.get(ServletActionContext.SERVLET_CONTEXT);
		String filePath = "";

		// 未配置路径时使用默认目录
		if (configPath == null || "".equals(configPath.trim())) {
			configPath = "upload";
		}
		configPath = configPath.trim();
		configPath = configPath.replaceAll("[\\\\]", "/");
		// 绝对路径直接使用，否则相对于应用根目录
		if (configPath.indexOf(":") > -1 || configPath.indexOf("/") == 0) {
			filePath = configPath;
		} else {
			filePath = servletContext.getRealPath("/") + configPath;
		}

		filePath = filePath.replaceAll("[/]{2,}", "/");

		File file = new File(filePath);

		if (!file.exists()) {
			file.mkdirs();
		}

		return file.getAbsolutePath();
	}

	/**
	 * A positive scale multiplies both sides, a negative one divides them (-4 turns 800x600 into
	 * 200x150), and zero leaves the size unchanged. The image is redrawn onto an RGB canvas
	 * without alpha before encoding. The method returns null if encoding throws IOException.
	 */
	public byte[] scale(BufferedImage src, int scale, String imageFormat) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = null;
		try {
			int width = src.getWidth(); // 得到源图宽
			int height = src.getHeight(); // 得到源图长

			if (scale > 0) {
				width = width * scale;
				height = height * scale;
			}

			if (scale < 0) {
				scale = -1 * scale;
				width = width / scale;
				height = height / scale;
			}

			Image img = src.getScaledInstance(width, height,
					Image.SCALE_DEFAULT);
			BufferedImage rgbImage = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_RGB);
			Graphics g = rgbImage.getGraphics();
			g.drawImage(img, 0, 0, null); // 绘制处理后的图
			g.dispose();
			ImageIO.write(rgbImage, imageFormat, out);
			b = out.toByteArray();
			out.close();
		} catch (IOException e) {
			logger.error("文件缩放失败, 格式为{},失败原因: {}", imageFormat, e);
		}
		return b;
	}

	// 配置文件---------------------------------------------------------------
	public String getUploadFolder() {
		return uploadFolder;
	}

	public void setUploadFolder(String uploadFolder) {
		this.uploadFolder = uploadFolder;
	}

	/**
	 * Returns the resolved absolute folder, not the raw field, and creates that folder if it is
	 * missing.
	 */
	public String getPrefix() {
		return getAbsolutePath(prefix);
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
