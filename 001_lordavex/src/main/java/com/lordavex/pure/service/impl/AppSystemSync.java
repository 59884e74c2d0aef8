/*
 * Pulls app systems changed since the newest stored update date from an external HTTP interface
 * and merges them into PURE_APP_SYSTEM. execute first reads that cutoff, then fetches and parses
 * the remote JSON and loads the ids already stored. It then copies the synced fields onto each
 * matching row and saves every other entry as new. The DAO must be injected through the setter
 * before execute runs, while the static fetch and parse helpers use no instance state.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.AppSystem;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.hibernate.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**<b>function:</b>从外部接口同步应用系统到PURE的代码<br>
 */

public class AppSystemSync{
	private HibernateDao<AppSystem, String> dao;
	private static Logger logger = LoggerFactory.getLogger(AppSystemSync.class.getName());
	
	/**
	 * function:同步资源信息 方法
	 */
	public void execute() {
		int addNum = 0;
		int updateNum = 0;
		//查询表中上次最后一条记录的时间
		String updateTime = getMaxUpdateTime();
		//接口连接返回的应用系统信息列表
		List<AppSystem> appList = fetchAppSystems(updateTime);
		//数据库中需要维护的应用系统资源编码
		List<String> appCodes = getLocalAppCode();
		// A null list means the interface answered with a status other than 200. Nothing is added
		// or updated in that case, and the log line reports zero for both counts.
		if (appList != null) {
			for (AppSystem app:appList) {
				// Ids are matched by String equality against the list read once before the loop.
				if (appCodes.contains(app.getAppSystemId())) {
					// the synced fields are copied onto the stored row, so its context path, host and tenant stay
					AppSystem local = dao.get(AppSystem.class, app.getAppSystemId());
					local.setAppSystemName(app.getAppSystemName());
					local.setMemo(app.getMemo());
					local.setDeleteFlag(app.getDeleteFlag());
					local.setUpdateDate(app.getUpdateDate());
					dao.update(local);
					updateNum++;
					continue;
				}
				// An entry whose id is not stored yet is saved with only the fields the parser
				// fills, including ord 1.
				dao.save(app);
				addNum++;
			}
		}
		logger.info("应用系统资源同步完成：新增应用系统:{}个，更新应用系统:{}个。上次更新时间为{}",new Object[]{Integer.valueOf(addNum),Integer.valueOf(updateNum),updateTime});
	}

	/**
	 * function:从外部接口获取指定时间后更新的应用系统，接口返回非200时返回null
	 */
	public static List<AppSystem> fetchAppSystems(String updateTime){
		// A new client is created for each call, and the finally block shuts down its connection
		// manager whatever the outcome.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(SystemConfigProperty.APP_SYNC_INTERFACE);
		HttpResponse response;
		//创建空数组
		List<AppSystem> applist = new ArrayList<AppSystem>();
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The form body carries the configured isApp flag and the cutoff date, which is an
			// empty string when the table has no dates yet.
			nameValuePairs.add(new BasicNameValuePair("isApp", SystemConfigProperty.APP_SYNCISAPP));
			nameValuePairs.add(new BasicNameValuePair("updateTime", updateTime));
			httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			response = httpclient.execute(httppost);

			if (response.getStatusLine().getStatusCode() == 200){
				// EntityUtils decodes the body with the charset the response declares, and falls
				// back to ISO-8859-1 when none is given.
				String conResult = EntityUtils.toString(response.getEntity());
				try {
					applist = appEntityConvert(conResult);
				} catch (ParseException e) {
					e.printStackTrace();
					logger.info("返回数据有误，数据解析失败。");
				}
			}else {
				applist = null;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			logger.info("资源管理系统外部接口连接失败，请查看。");
		} catch (IOException e) {
			e.printStackTrace();
			logger.info("资源管理系统外部接口连接失败，请查看。");
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return applist;
	}

	private static String getStringFromJson(JSONObject data) {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for(Object key : data.keySet()) {
			sb.append("\""+key+"\":\""+data.get(key)+"\",");
		}
		return sb.toString().substring(0, sb.toString().length()-1)+"}";
	}

	private List<String> getLocalAppCode(){
		List<String> appCodelist = new ArrayList<String>();
		// The native query returns each APP_SYSTEM_ID as a raw object, which is cast to String one
		// by one.
		Query query = dao.getHSession().createSQLQuery("SELECT APP_SYSTEM_ID FROM PURE_APP_SYSTEM");
		List<Object> objlist = query.list();
		for (Object o:objlist) {
			appCodelist.add((String) o);
		}
		return appCodelist;
	}
	private static List<AppSystem> appEntityConvert(String conResult) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		List<AppSystem> appSystemList = new ArrayList<AppSystem>();
		AppSystem app = null;
		// The response must be a JSON object whose data array holds one object per app system,
		// with resource_code, resource_name, memo, delete_flag and update_time keys.
		JSONObject sobj = JSONObject.fromObject(conResult);
		JSONArray jsonList = sobj.getJSONArray("data");
		int length = jsonList.size();
		for(int i=0;i<length;i++){
			JSONObject json = jsonList.getJSONObject(i);
			app = new AppSystem();
			app.setAppSystemId(json.getString("resource_code"));
			app.setAppSystemName(json.getString("resource_name"));
			// json-lib's getString renders a JSON null as the text null, so such a memo is left
			// unset rather than stored as that word.
			if (!json.getString("memo").equals("null")) {
				app.setMemo(json.getString("memo"));
			}
			// delete_flag arrives as text. A non-numeric value throws NumberFormatException, which
			// passes out of fetchAppSystems instead of being logged like a date parse failure.
			app.setDeleteFlag(Integer.parseInt(json.getString("delete_flag")));
			// update_time must begin with a yyyy-MM-dd date. Otherwise ParseException ends the
			// loop, and fetchAppSystems returns its empty list, dropping the entries already
			// parsed.
			app.setUpdateDate(sdf.parse(json.getString("update_time")));
			// Every synced entry gets ord 1. For existing rows, execute copies only the name,
			// memo, delete flag and update date, so a stored ord is kept.
			app.setOrd(1);

			appSystemList.add(app);
		}
		return appSystemList;
	}

	private String getMaxUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// MAX over the whole table always yields exactly one row. Its value is read as a Date and
		// formatted to day precision, dropping the time of day.
		Query query = dao.getHSession().createSQLQuery("SELECT MAX(UPDATE_DATE) FROM PURE_APP_SYSTEM");
		Date date = (Date)query.list().get(0);
		// an empty table has no date: an empty updateTime asks for every app system
		return null == date ? "" : sdf.format(date);
	}

	public void setHibernateDao(HibernateDao<AppSystem, String> dao) {
		this.dao = dao;
	}
}
