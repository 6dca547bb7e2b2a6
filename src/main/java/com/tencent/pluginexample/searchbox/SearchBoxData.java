/*
 * Keeps three search-history lists in memory (all-market, HK and an HS list), each mirrored in its
 * own serialized file. loadHistoryData reads all three. Each update adds a new entry at the front,
 * caps the list at 50 and rewrites the file, and each clear empties the list and deletes its file.
 * It also holds the default portfolio group ID, which is "1" until set. The getters hand out the
 * live list objects, so later updates and clears change lists callers already hold.
 */
package com.tencent.pluginexample.searchbox;

import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class SearchBoxData {
	private final String KSearchHistoryFile = "searchBoxHistory_v3.d";
	private final String KSearchHKHistoryFile = "searchBoxHistory_HK_v3.d";
	private final String KSearchHSHistoryFile = "searchBoxHistory_HS_v3.d";

	private ArrayList<BaseStockData> mHistoryList = null;
	private ArrayList<BaseStockData> mHistoryHKList = null;
	private ArrayList<BaseStockData> mHistoryHSList = null;
	private String mDefaultGroupID = "1"; // 默认自选分组ID

	/**
	 * Each file is read on its own. A missing or unreadable file is logged and replaced by an
	 * empty list, so all three getters return non-null after this call.
	 */
	public void loadHistoryData() {
		try {
			this.mHistoryList = (ArrayList<BaseStockData>) TPFileSysUtil
					.readObjectFromFile(TPPathUtil.getFullPath(
							KSearchHistoryFile, 8577914));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block also covers a read that returns null without throwing.
			if (mHistoryList == null) {
				mHistoryList = new ArrayList<BaseStockData>();
			}
		}

		try {
			this.mHistoryHKList = (ArrayList<BaseStockData>) TPFileSysUtil
					.readObjectFromFile(TPPathUtil.getFullPath(
							KSearchHKHistoryFile,
							8577914));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mHistoryHKList == null) {
				mHistoryHKList = new ArrayList<BaseStockData>();
			}
		}

		try {
			this.mHistoryHSList = (ArrayList<BaseStockData>) TPFileSysUtil
					.readObjectFromFile(TPPathUtil.getFullPath(
							KSearchHSHistoryFile,
							8577914));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mHistoryHSList == null) {
				mHistoryHSList = new ArrayList<BaseStockData>();
			}
		}
	}

	/**
	 * Null is ignored and the previous ID is kept.
	 */
	public void setDefaultGroupID(String groupID) {
		if (groupID != null) {
			mDefaultGroupID = groupID;
		}
	}

	public String getDefaultGroupID() {
		return mDefaultGroupID;
	}

	public ArrayList<BaseStockData> getAllMarketHistoryData() {
		return this.mHistoryList;
	}

	public ArrayList<BaseStockData> getHKMarketHistoryData() {
		return this.mHistoryHKList;
	}

	public ArrayList<BaseStockData> getHSMarketHistoryData() {
		return this.mHistoryHSList;
	}

	public void updateAllMarketAccessHistory(BaseStockData data) {
		updateInnerHistoryData(this.mHistoryList, data, KSearchHistoryFile);
	}

	public void updateHKMarketAccessHistory(BaseStockData data) {
		updateInnerHistoryData(this.mHistoryHKList, data, KSearchHKHistoryFile);
	}

	public void updateHSMarketAccessHistory(BaseStockData data) {
		updateInnerHistoryData(this.mHistoryHSList, data, KSearchHSHistoryFile);
	}

	/**
	 * A list that is null, because loadHistoryData has not run, is skipped. A duplicate, judged by
	 * equals, is neither moved nor rewritten to disk. Example: with 50 entries, the new one goes
	 * to index 0, making 51, and the oldest is removed, leaving 50.
	 */
	private void updateInnerHistoryData(ArrayList<BaseStockData> list,
			BaseStockData data, String serializableFileName) {
		if (list != null) {
			boolean isExisted = false;
			// 已存在的记录不重复添加
			int historyDataSize = list.size();
			for (int i = 0; i < historyDataSize; i++) {
				if (list.get(i).equals(data)) {
					isExisted = true;
					break;
				}
			}

			if (isExisted) { // 如果之前存在，不再修改文件
				return;
			}

			// 添加到首位，超过50条时淘汰最后一个
			list.add(0, data);
			int size = list.size();
			if (size > 50) {
				list.remove(size - 1);
			}
			// 保存更新的数据
			TPFileSysUtil.writeObjectToFile(
					list,
					TPPathUtil.getFullPath(serializableFileName,
							8577914));
		}
	}

	/**
	 * The file is deleted even when the list is null.
	 */
	public void clearAllMarketHistoryRecords() {
		if (this.mHistoryList != null) {
			this.mHistoryList.clear();
		}
		TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(
				KSearchHistoryFile, 8577914));
	}

	public void clearHKMarketHistoryRecords() {
		if (this.mHistoryHKList != null) {
			this.mHistoryHKList.clear();
		}
		TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(
				KSearchHKHistoryFile, 8577914));
	}

	public void clearHSMarketHistoryRecords() {
		if (this.mHistoryHSList != null) {
			this.mHistoryHSList.clear();
		}
		TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath(
				KSearchHSHistoryFile, 8577914));
	}
}
