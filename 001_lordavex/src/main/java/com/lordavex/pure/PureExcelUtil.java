/*
 * Exports lists of maps as .xls downloads through the current Struts servlet response, and offers
 * helpers for reading cells and adding dropdown or prompt validations to a sheet. toExcel fills in
 * defaults, getInputStream builds an HSSFWorkbook through createWorkSheet and serializes it into
 * memory, and write copies those bytes into the stream opened by getOutputStream. In each dataset
 * element 0 is the header map: its values are the column labels and its key order fixes the column
 * order, and the same keys are looked up in every later row.
 */
package com.lordavex.pure;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.DVConstraint;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFDataValidation;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddressList;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.struts2.ServletActionContext;

/**
 * @ClassName PureExcelUtil
 * @Description 使用POI，将数据导入到excel中
 * 
 */

public class PureExcelUtil {

	/**
	 * Needs an active Struts request, since headers go on the response from ServletActionContext.
	 * When "MSIE" appears after index 0 of the User-Agent the name is URL-encoded; otherwise its
	 * platform-default bytes are reread as ISO-8859-1 so they pass unchanged into the header, and
	 * ".xls" is appended.
	 */
	private static OutputStream getOutputStream(String fileName) throws Exception {
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setCharacterEncoding("UTF-8");
		response.setContentType("application/vnd.ms-excel");
		String extName = ".xls";
		String contentDisposition = null;
		if (ServletActionContext.getRequest().getHeader("User-Agent").toUpperCase().indexOf("MSIE") > 0) {
			fileName = URLEncoder.encode(fileName, "UTF-8");
		} else {
			fileName = new String(fileName.getBytes(), "ISO8859-1");
		}
		contentDisposition = "attachment; filename=\"" + fileName + extName + "\"";
		response.setHeader("Content-Disposition", contentDisposition);
		return response.getOutputStream();
	}

	/**
	 * A null or empty list writes nothing and leaves the response untouched.
	 */
	public static void toExcel(List list, Map headComment, String fileName, String sheetTitle) {
		if (list == null || list.isEmpty()) {
			return;
		}
		if (fileName == null || fileName.isEmpty()) {
			fileName = "Excel文件1";
		}
		if (sheetTitle == null || sheetTitle.isEmpty()) {
			sheetTitle = "sheet0";
		}
		write(getInputStream(list, headComment, sheetTitle), fileName);
	}

	/**
	 * Missing sheet titles become "sheet" plus the index, so titles ["A"] for three datasets
	 * become ["A", "sheet1", "sheet2"]; missing comment maps become empty maps so the
	 * index-aligned gets in getInputStream stay in range. The caller's lists are extended in
	 * place.
	 */
	public static void toExcel(List<List> datas, List<Map> headComments, String fileName, List<String> sheetTitles) {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		if (fileName == null || fileName.isEmpty()) {
			fileName = "Excel文件1";
		}
		if (sheetTitles == null) {
			sheetTitles = new ArrayList<String>();
		}
		if (sheetTitles.isEmpty()) {
			for (int i = 0; i < datas.size(); i++) {
				sheetTitles.add("sheet" + i);
			}
		} else if (sheetTitles.size() < datas.size()) {
			for (int i = sheetTitles.size(); i < datas.size(); i++) {
				sheetTitles.add("sheet" + i);
			}
		}
		if (headComments == null) {
			headComments = new ArrayList<Map>();
		}
		if (headComments.isEmpty()) {
			for (int i = 0; i < datas.size(); i++) {
				headComments.add(new HashMap());
			}
		} else if (headComments.size() < datas.size()) {
			for (int i = headComments.size(); i < datas.size(); i++) {
				headComments.add(new HashMap());
			}
		}
		write(getInputStream(datas, headComments, sheetTitles), fileName);
	}

	/**
	 * Copies in 2048-byte chunks; exceptions are printed and not rethrown, so the caller gets no
	 * signal that the download failed.
	 */
	private static void write(InputStream in, String fileName) {
		OutputStream out = null;
		try {
			out = getOutputStream(fileName);
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				bis = new BufferedInputStream(in);
				bos = new BufferedOutputStream(out);
				byte[] buff = new byte[2048];
				int bytesRead;
				while (-1 != (bytesRead = bis.read(buff))) {
					bos.write(buff, 0, bytesRead);
					bos.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bis != null)
					bis.close();
				if (bos != null)
					bos.close();
				if (out != null)
					out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static InputStream getInputStream(List<Map> datas, Map headComment, String sheetTitle) {
		HSSFWorkbook wb = new HSSFWorkbook();
		createWorkSheet(wb, datas, headComment, sheetTitle);
		return getInputStream(wb);
	}

	private static InputStream getInputStream(List<List> datas, List<Map> headComments, List<String> sheetTitles) {
		HSSFWorkbook wb = new HSSFWorkbook();
		for (int i = 0; i < datas.size(); i++) {
			createWorkSheet(wb, datas.get(i), headComments.get(i), sheetTitles.get(i));
		}
		return getInputStream(wb);
	}

	/**
	 * The whole workbook is held in memory as a byte array; after an IOException the method
	 * returns null.
	 */
	private static InputStream getInputStream(HSSFWorkbook wb) {
		InputStream is = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			wb.write(os);
			byte[] content = os.toByteArray();
			is = new ByteArrayInputStream(content);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	private static void createWorkSheet(HSSFWorkbook wb, List<Map> datas, Map headComment, String sheetTitle) {
		Map head = null;
		if (datas != null && datas.size() > 0) {
			head = datas.get(0);
		}
		HSSFSheet sheet = wb.createSheet(sheetTitle);
		// Freezes the first row so the header stays visible while scrolling.
		sheet.createFreezePane(0, 1, 0, 1);

		HSSFCellStyle style = wb.createCellStyle();
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		style.setBottomBorderColor(HSSFColor.BLACK.index);
		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short) 10);
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		HSSFCellStyle head_style = wb.createCellStyle();
		head_style.setFont(font);
		head_style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		head_style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		head_style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		head_style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		head_style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		head_style.setBottomBorderColor(HSSFColor.BLACK.index);
		head_style.setLocked(true);

		// j counts extra sheets created for overflow, k is the next row index in the current
		// sheet.
		int j = 0;
		int k = 0;
		HSSFRow row = sheet.createRow(k++);
		HSSFCell cell = null;
		Set set = head.keySet();
		int n = 0;
		Object key = null;
		HSSFRichTextString str = null;
		HSSFPatriarch patr = sheet.createDrawingPatriarch();
		HSSFClientAnchor anchor = null;
		HSSFComment comment = null;
		// Header cells show head's values as labels; width 6000 is in units of 1/256 of a
		// character, about 23 characters.
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			key = iterator.next();
			cell = row.createCell(n);
			str = new HSSFRichTextString(head.get(key) + "");
			sheet.setColumnWidth(n, 6000);
			cell.setCellValue(str);
			cell.setCellStyle(head_style);
			// A visible cell comment is attached only when headComment has a non-null entry for
			// the same key.
			if (headComment != null && headComment.size() > 0 && headComment.get(key) != null) {
				anchor = new HSSFClientAnchor(0, 0, 0, 0, (short) n, 0, (short) n, 0);
				comment = patr.createComment(anchor);
				comment.setString(new HSSFRichTextString(headComment.get(key).toString()));
				comment.setAuthor("xyz");
				comment.setVisible(true);
				cell.setCellComment(comment);
			}
			n++;
		}

		Map m = null;
		for (int i = 1; i < datas.size(); i++) {
			m = datas.get(i);
			// 每60001条数据换一个新的sheet
			if (i % 60001 == 0) {
				k = 0;
				sheet = wb.createSheet(sheetTitle + (++j));
				sheet.createFreezePane(0, 1, 0, 1);
			}
			row = sheet.createRow(k++);
			cell = null;
			// k - 1 is 0 only right after a new sheet was created, so the header labels are
			// rewritten there (without comments) and a fresh row is taken for the data.
			if (k - 1 == 0) {
				set = head.keySet();
				n = 0;
				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					key = iterator.next();
					cell = row.createCell(n);
					str = new HSSFRichTextString(head.get(key) + "");
					sheet.setColumnWidth(n, 6000);
					cell.setCellValue(str);
					cell.setCellStyle(head_style);
					n++;
				}
				row = sheet.createRow(k++);
			}
			// Cells follow head's key iteration order and each value is fetched by key, so row
			// maps need not iterate in the same order as the header.
			int x = 0;
			for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				key = iterator.next();
				cell = row.createCell(x);
				// 处理null
				String val = m.get(key) + "";
				// Missing keys and null values become "null" through concatenation and are blanked
				// here, as is a literal string such as "NULL".
				if ("null".equals(val.toLowerCase())) {
					val = "";
				}
				str = new HSSFRichTextString(val);
				cell.setCellValue(str);
				cell.setCellStyle(style);
				x++;
			}
		}
	}

	/***
	 * 
	 * <p>导入数据工具类</p>
	 * @param hssf
	 * @return
	 */
	public static String getCellValue(HSSFCell hssf) {
		// Numeric cells come back as Java double text, so 42 becomes "42.0"; formula, boolean and
		// error cells yield "". All whitespace is then stripped, so "a b" becomes "ab".
		String result = null;
		try {
			if (hssf == null) {
				result = "";
			} else if (hssf.getCellType() == HSSFCell.CELL_TYPE_STRING) {
				result = hssf.getRichStringCellValue().getString();
			} else if (hssf.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
				result = "" + hssf.getNumericCellValue();
			} else if (hssf.getCellType() == HSSFCell.CELL_TYPE_BLANK) {
				result = "";
			} else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clearBlank(result);
	}

	public static String clearBlank(String s) {
		return s.replaceAll("\\s*", "");
	}

	/**
	 * True for null, empty and whitespace-only strings.
	 */
	private static boolean isNull(String s) {
		if (s == null) {
			return true;
		}
		s = s.trim();

		if (s.length() == 0 || "".equals(s)) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean checkNumber(String s) {
		// 数字字符串验证,允许负数和小数
		String reg = "^(-)?[0-9]+(\\.[0-9]*)?$";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(s);
		return matcher.matches();
	}

	private static boolean checkMonthId(String monthId) {
		// 月份验证,格式为yyyyMM
		String reg = "^2[0-9]{5}$";
		boolean isTrue = false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(clearBlank(monthId));
		isTrue = matcher.matches();
		if (isTrue) {
			int mm = Integer.parseInt(monthId.substring(4));
			if (mm > 12 || mm < 1) {
				isTrue = false;
			}
		}
		return isTrue;
	}

	/**
	 * An explicit list constraint turns each cell in the inclusive, zero-based row and column
	 * range into a dropdown of the given values.
	 */
	public static HSSFSheet setHSSFValidation(HSSFSheet sheet, String[] textlist, int firstRow, int endRow, int firstCol, int endCol) {
		// 加载下拉列表内容
		DVConstraint constraint = DVConstraint.createExplicitListConstraint(textlist);
		// 设置数据有效性加载在哪个单元格上。
		// 四个参数分别是：起始行、终止行、起始列、终止列
		CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
		// 数据有效性对象
		HSSFDataValidation data_validation = new HSSFDataValidation(regions, constraint);
		sheet.addValidationData(data_validation);
		return sheet;
	}

	public static HSSFSheet setHSSFPrompt(HSSFSheet sheet, String promptTitle, String promptContent, int firstRow, int endRow, int firstCol, int endCol) {
		// 使用自定义公式约束,仅用于显示提示框
		DVConstraint constraint = DVConstraint.createCustomFormulaConstraint("BB1");
		// 设置数据有效性加载在哪个单元格上。
		// 四个参数分别是：起始行、终止行、起始列、终止列
		CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
		// 数据有效性对象
		HSSFDataValidation data_validation = new HSSFDataValidation(regions, constraint);
		// The prompt box shows this title and text when a cell in the range is selected.
		data_validation.createPromptBox(promptTitle, promptContent);
		sheet.addValidationData(data_validation);
		return sheet;
	}
}
