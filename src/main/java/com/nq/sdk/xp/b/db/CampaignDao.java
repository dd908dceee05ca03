/*
 * Stores and reads campaigns in campaign_table, keyed by campaign_id and split by campaign_type.
 * Type 0 rows are the list that mergeCampaigns rewrites, type 1 rows are the dialog campaigns that
 * refreshCampaigns maintains, and type 2 rows are rewritten by replaceCampaigns. refreshCampaigns
 * settles the dialog campaign, removes it from the incoming list and passes the rest to
 * mergeCampaigns. mergeCampaigns carries saved state forward and reports a count through
 * RecommendManager's callback. The columns map to fixed Campaign fields: is_click holds the
 * installed state, is_show the click count and is_old the download-progress value.
 */
package com.nq.sdk.xp.b.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nq.sdk.xp.CountCallback;
import com.nq.sdk.xp.RecommendManager;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.download.LogoDownloadTask;

import java.util.Iterator;
import java.util.List;

public final class CampaignDao extends BaseTableDao {
	public CampaignDao(Context context) {
		super(context);
	}

	@Override
	protected final String getTableName() {
		return "campaign_table";
	}

	/**
	 * Removes every row of one campaign_type and returns the row count, or -1, from
	 * BaseTableDao.delete.
	 */
	private int deleteByCampaignType(int type) {
		String[] whereArgs = { String.valueOf(type) };
		String table = "campaign_type= ?";
		return super.delete(table, whereArgs);
	}

	/**
	 * Looks up one campaign by campaign_id. Returns null when no row matches or the query throws.
	 * Only the first matching row is read, and subtitle and promotion are not loaded.
	 */
	public Campaign queryById(String campaignId) {
		Cursor cursor = null;
		Campaign campaign = null;
		String selection = "campaign_id= ?";
		String[] selectionArgs = new String[] { campaignId };
		try {
			SQLiteDatabase db = database.openDatabase();
			cursor = db.query(getTableName(), null, selection, selectionArgs,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				campaign = new Campaign();
				campaign.setCampaignId(cursor.getString(cursor
						.getColumnIndex("campaign_id")));
				campaign.setPkgName(cursor.getString(cursor
						.getColumnIndex("package_name")));
				campaign.setPkgVersion(cursor.getString(cursor
						.getColumnIndex("package_version")));
				campaign.setCampaignType(cursor.getInt(cursor
						.getColumnIndex("campaign_type")));
				campaign.setLogoUrl(cursor.getString(cursor
						.getColumnIndex("logo_url")));
				campaign.setDownloadUrl(cursor.getString(cursor
						.getColumnIndex("downloadUrl")));
				campaign.setContentUrl(cursor.getString(cursor
						.getColumnIndex("content_url")));
				campaign.setName(cursor.getString(cursor
						.getColumnIndex("app_name")));
				campaign.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				campaign.setDescription(cursor.getString(cursor
						.getColumnIndex("app_description")));
				campaign.setInstalledStateRaw(cursor.getInt(cursor
						.getColumnIndex("is_click")));
				campaign.setClickCountRaw(cursor.getInt(cursor
						.getColumnIndex("is_show")));
				campaign.setDownloadProgress(cursor.getInt(cursor
						.getColumnIndex("is_old")));
				campaign.setTimestamp(cursor.getLong(cursor
						.getColumnIndex("click_time")));
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.closeDatabase();
		}
		return campaign;
	}
	
	/**
	 * Returns every row of the given type, or an empty list when none match. There is no catch
	 * here, so exceptions reach the caller, but the cursor and the database are still closed. It
	 * also fills subtitle and promotion, and it uses setInstalledState and setClickCount rather
	 * than the Raw setters.
	 */
	public CampaignList queryByCampaignType(int type) {
		CampaignList campaignList = new CampaignList();
		String selection = "campaign_type= ?";
		String[] selectionArgs = new String[] { String.valueOf(type) };
		Cursor cursor = null;
		try {
			SQLiteDatabase db = database.openDatabase();
			cursor = db.query(getTableName(), null, selection, selectionArgs,
					null, null, null);
			if (cursor != null) {
				// On an empty cursor, moveToFirst leaves it after the last row, so the loop body
				// never runs.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					Campaign campaign = new Campaign();
					campaign.setCampaignId(cursor.getString(cursor
							.getColumnIndex("campaign_id")));
					campaign.setCampaignType(cursor.getInt(cursor
							.getColumnIndex("campaign_type")));
					campaign.setPkgName(cursor.getString(cursor
							.getColumnIndex("package_name")));
					campaign.setPkgVersion(cursor.getString(cursor
							.getColumnIndex("package_version")));
					campaign.setLogoUrl(cursor.getString(cursor
							.getColumnIndex("logo_url")));
					campaign.setDownloadUrl(cursor.getString(cursor
							.getColumnIndex("downloadUrl")));
					campaign.setContentUrl(cursor.getString(cursor
							.getColumnIndex("content_url")));
					campaign.setName(cursor.getString(cursor
							.getColumnIndex("app_name")));
					campaign.setDescription(cursor.getString(cursor
							.getColumnIndex("app_description")));
					campaign.setClickCount(cursor.getInt(cursor
							.getColumnIndex("is_show")));
					campaign.setInstalledState(cursor.getInt(cursor
							.getColumnIndex("is_click")));
					campaign.setDownloadProgress(cursor.getInt(cursor
							.getColumnIndex("is_old")));
					campaign.setTimestamp(cursor.getLong(cursor
							.getColumnIndex("click_time")));
					campaign.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					campaign.setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
					campaign.setPromotion(cursor.getInt(cursor.getColumnIndex("promotion")));
					campaignList.add(campaign);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.closeDatabase();
		}
		return campaignList;
	}

	/**
	 * Writes every field as a new row, including promotion, title and subtitle, and passes a null
	 * nullColumnHack to insert. Returns the row id or -1.
	 */
	private long insertCampaign(Campaign campaign) {
		ContentValues values = new ContentValues();
		values.put("campaign_id", campaign.getCampaignId());
		values.put("campaign_type", Integer.valueOf(campaign.getType()));
		values.put("app_description", campaign.getDescription());
		values.put("app_name", campaign.getName());
		values.put("package_name", campaign.getPkgName());
		values.put("package_version", campaign.getPkgVersion());
		values.put("logo_url", campaign.getLogoUrl());
		values.put("downloadUrl", campaign.getDownloadUrl());
		values.put("content_url", campaign.getContentUrl());
		values.put("is_click", Integer.valueOf(campaign.getInstalledState()));
		values.put("is_show", Integer.valueOf(campaign.getClickCount()));
		values.put("is_old", Integer.valueOf(campaign.getDownloadProgress()));
		values.put("click_time", Long.valueOf(campaign.getTimestamp()));
		values.put("promotion", Integer.valueOf(campaign.getPromotion()));
		values.put("title", campaign.getTitle());
		values.put("subtitle", campaign.getSubtitle());
		String nullColumnHack = null;
		return super.insert(nullColumnHack, values);
	}

	/**
	 * Overwrites the row whose campaign_id matches. Promotion, title and subtitle are not in the
	 * values, so those columns keep their stored values. Returns the number of rows changed, or -1
	 * when the update threw.
	 */
	public int updateCampaign(Campaign campaign) {
		String campaignId = campaign.getCampaignId();
		String table = "campaign_id = ?";
		String[] whereArgs = { String.valueOf(campaignId) };

		ContentValues values = new ContentValues();
		values.put("campaign_id", campaign.getCampaignId());
		values.put("campaign_type", Integer.valueOf(campaign.getType()));
		values.put("app_description", campaign.getDescription());
		values.put("app_name", campaign.getName());
		values.put("package_name", campaign.getPkgName());
		values.put("package_version", campaign.getPkgVersion());
		values.put("logo_url", campaign.getLogoUrl());
		values.put("downloadUrl", campaign.getDownloadUrl());
		values.put("content_url", campaign.getContentUrl());
		values.put("is_click", Integer.valueOf(campaign.getInstalledState()));
		values.put("is_show", Integer.valueOf(campaign.getClickCount()));
		values.put("is_old", Integer.valueOf(campaign.getDownloadProgress()));
		values.put("click_time", Long.valueOf(campaign.getTimestamp()));
		return super.update(values, table, whereArgs);
	}

	/**
	 * Deletes every type 2 row, then inserts each campaign in the list as given, without checking
	 * its type. An empty list just clears the type 2 rows.
	 */
	public void replaceCampaigns(CampaignList campaignList) {
		deleteByCampaignType(2);
		Iterator<Campaign> iterator = campaignList.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Campaign innerCampaign = iterator.next();
			insertCampaign(innerCampaign);
		} while (true);
	}

	/**
	 * Brings the stored dialog rows in line with the candidate from findFirstOfTypeOne, then
	 * merges the rest of the list. With no candidate, the type 1 rows are left untouched and the
	 * whole list goes to mergeCampaigns.
	 */
	public void refreshCampaigns(CampaignList campaignList) {
		Campaign dialogCampaign = campaignList.findFirstOfTypeOne();
		List<Campaign> dialogCampaignList = queryByCampaignType(1);
		if (dialogCampaign != null) {
			// When no dialog rows are stored yet, the candidate is inserted directly and the loop
			// is skipped.
			if (dialogCampaignList != null && dialogCampaignList.size() == 0) {
				insertCampaign(dialogCampaign);
			} else {
				Iterator<Campaign> iterator = dialogCampaignList.iterator();
				boolean dialogStored = false;
				do {
					if (!iterator.hasNext())
						break;
					// Worked example of the age test: a click_time of 1,000,000 ms becomes stale
					// once the current time exceeds 87,400,000, which is 1,000,000 plus 86,400,000
					// ms.
					Campaign campaign = iterator.next();
					// entries older than one day are removed together with their cached files
					if (campaign.getTimestamp() + (long) (24 * 60 * 60000) < System
							.currentTimeMillis()) {
						String table = "campaign_id= ?";
						String whereArgs[] = { String.valueOf(campaign
								.getCampaignId()) };
						if (campaign.getCampaignType() == 0) {
							if (campaign.getLogoUrl() != null) {
								// The cached file name is the campaign id, a dot, then the text
								// after the last dot of logoUrl. For example, id 42 with logo URL
								// a/b.png gives 42.png. With no dot in the URL the substring
								// starts at 0, so the whole URL follows the dot.
								SdkHelper.deleteDownloadedFile(context,
										new StringBuilder(String
												.valueOf(campaign
														.getCampaignId()))
												.append(".")
												.append(campaign
														.getLogoUrl()
														.substring(
																campaign.getLogoUrl()
																		.lastIndexOf(".") + 1))
												.toString());
							}
						} else {
							SdkHelper.deleteDownloadedFile(context,
									"dialogcontent.html");
						}
						// If the stale row had the candidate's id, dialogStored stays false, so
						// the candidate is inserted afresh after the loop.
						super.delete(table, whereArgs);
					} else if (campaign.getCampaignId().equals(
							dialogCampaign.getCampaignId())) {
						// The stored copy of the current dialog is kept with is_old set to 0, and
						// the incoming copy is not inserted.
						campaign.setDownloadProgress(0);
						updateCampaign(campaign);
						dialogStored = true;
					} else {
						// A different dialog is stored: mark it old (is_old 1); the new one is
						// stored after the loop.
						campaign.setDownloadProgress(1);
						updateCampaign(campaign);
					}
				} while (true);
				if (!dialogStored) {
					insertCampaign(dialogCampaign);
				}
			}
		}
		if (dialogCampaign != null) {
			Logger.logDebug((new StringBuilder("get dialog campaign==")).append(
					dialogCampaign.getContentUrl()).toString());
			// Starts loading the dialog's content URL through LogoDownloadTask, whether the dialog
			// was just inserted or already stored.
			LogoDownloadTask.loadLogo(context, dialogCampaign.getContentUrl(),
					true, dialogCampaign.getCampaignId(), null, 1);
			// The dialog is removed before merging, so mergeCampaigns does not insert it again.
			campaignList.remove(dialogCampaign);
		}
		mergeCampaigns(campaignList);
	}

	/**
	 * When the incoming list is non-empty, every type 0 row is replaced by that list. A null or
	 * empty list leaves the stored rows alone and reports nothing.
	 */
	private void mergeCampaigns(CampaignList newCampaignList) {
		int toBeInstalledCount = 0;
		// The old rows are read before the delete, so their state can be copied onto matching new
		// campaigns.
		CampaignList oldCampaignList = queryByCampaignType(0);
		if (newCampaignList != null && newCampaignList.size() != 0) {
			deleteByCampaignType(0);
			Iterator<Campaign> newCampaignIterator = newCampaignList.iterator();
			do {
				if (!newCampaignIterator.hasNext())
					break;
				Campaign newCampaign = newCampaignIterator.next();
				Campaign oldCampaign = oldCampaignList
						.findByCampaignId(newCampaign.getCampaignId());
				// The flag ends up false only when an old row has the same id and a click count of
				// 1, and the promotion did not go from 0 to 1. Examples: old click 1, old promo 0,
				// new promo 1 gives true; old click 1, old promo 1, new promo 1 gives false; no
				// old row, or an old click count of 0, gives true.
				boolean isTriggerPromotionPopup = false;
				if (oldCampaign != null) {
					if (oldCampaign.getClickCount() == 1) {
						if (oldCampaign.getPromotion() == 0
								&& newCampaign.getPromotion() == 1) {
							isTriggerPromotionPopup = true;
						} else {
							isTriggerPromotionPopup = false;
						}
					} else {
						isTriggerPromotionPopup = true;
					}
				} else {
					isTriggerPromotionPopup = true;
				}
				// When the flag is false, the installed state, click count and timestamp carry
				// over into the re-inserted row. When it is true, the new values are stored, and a
				// campaign whose package SdkHelper reports as not installed adds to the count.
				if (!isTriggerPromotionPopup) {
					newCampaign.setInstalledState(oldCampaign
							.getInstalledState());
					newCampaign.setClickCount(oldCampaign.getClickCount());
					newCampaign.setTimestamp(oldCampaign.getTimestamp());
				} else if (!SdkHelper.isPackageInstalled(context, newCampaign
						.getPkgName())) {
					toBeInstalledCount++;
				}
				insertCampaign(newCampaign);
			} while (true);
		}
		// The callback fires only with a positive count. For example, three flagged campaigns with
		// two packages missing give onCount(2).
		CountCallback countCallback = RecommendManager.getCallback();
		if (countCallback != null && toBeInstalledCount > 0) {
			countCallback.onCount(toBeInstalledCount);
		}
	}

	/**
	 * Counts type 1 rows whose is_old is 0. Returns 0 when nothing matches or the query throws.
	 */
	public int countNewCampaigns() {
		Cursor cursor = null;
		int total = 0;
		String columns[] = { "campaign_id" };
		String selection = "campaign_type=? and is_old=?";
		String selectionArgs[] = { "1", "0" };
		try {
			SQLiteDatabase db = database.openDatabase();
			cursor = db.query(getTableName(), columns, selection, selectionArgs,
					null, null, null);
			if (cursor != null) {
				total = cursor.getCount();
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.closeDatabase();
		}
		return total;
	}

	/**
	 * Counts type 0 rows with is_show 0 whose package SdkHelper reports as not installed. Each row
	 * is checked on its own, so a repeated package name counts once per row.
	 */
	public int countNotInstalled() {
		Cursor cursor = null;
		int total = 0;
		String colunms[] = { "package_name" };
		String selection = "is_show= ? and campaign_type=?";
		String selectionArgs[] = { "0", "0" };
		try {
			SQLiteDatabase db = database.openDatabase();
			cursor = db.query(getTableName(), colunms, selection, selectionArgs,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String pkgName = cursor.getString(cursor
							.getColumnIndex("package_name"));
					if (!SdkHelper.isPackageInstalled(context, pkgName))
						total++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.closeDatabase();
		}
		return total;
	}

	/**
	 * Reads type 0 rows whose is_old is 0 into a list. The list is empty when nothing matches or
	 * the query throws.
	 */
	public CampaignList queryOldCampaigns() {
		CampaignList campaignList = new CampaignList();
		String selection = "is_old= ? and campaign_type=?";
		String selectionArgs[] = { "0", "0" };
		Cursor cursor = null;
		try {
			SQLiteDatabase db = database.openDatabase();
			cursor = db.query(getTableName(), null, selection, selectionArgs,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				campaignList = new CampaignList();
				do {
					Campaign campaign = new Campaign();
					campaign.setCampaignId(cursor.getString(cursor
							.getColumnIndex("campaign_id")));
					campaign.setPkgName(cursor.getString(cursor
							.getColumnIndex("package_name")));
					campaign.setPkgVersion(cursor.getString(cursor
							.getColumnIndex("package_version")));
					campaign.setCampaignType(cursor.getInt(cursor
							.getColumnIndex("campaign_type")));
					campaign.setLogoUrl(cursor.getString(cursor
							.getColumnIndex("logo_url")));
					campaign.setDownloadUrl(cursor.getString(cursor
							.getColumnIndex("downloadUrl")));
					campaign.setContentUrl(cursor.getString(cursor
							.getColumnIndex("content_url")));
					campaign.setName(cursor.getString(cursor
							.getColumnIndex("app_name")));
					campaign.setDescription(cursor.getString(cursor
							.getColumnIndex("app_description")));
					campaign.setInstalledStateRaw(cursor.getInt(cursor
							.getColumnIndex("is_click")));
					campaign.setClickCountRaw(cursor.getInt(cursor
							.getColumnIndex("is_show")));
					campaign.setPromotion(cursor.getInt(cursor
							.getColumnIndex("promotion")));
					campaign.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					campaign.setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
					campaignList.add(campaign);
					campaign.setDownloadProgress(cursor.getInt(cursor
							.getColumnIndex("is_old")));
					campaign.setTimestamp(cursor.getLong(cursor
							.getColumnIndex("click_time")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.closeDatabase();
		}
		return campaignList;
	}

	/**
	 * Returns the first type 1 row with is_old 0, or null when none exists or the query throws.
	 */
	public Campaign queryDialogCampaign() {
		Campaign campaign = null;
		Cursor cursor = null;
		String selection = "campaign_type= ? and is_old= ?";
		String selectionArgs[] = { "1", "0" };

		try {
			SQLiteDatabase db = database.openDatabase();
			cursor = db.query(getTableName(), null, selection, selectionArgs,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				campaign = new Campaign();
				campaign.setCampaignId(cursor.getString(cursor
						.getColumnIndex("campaign_id")));
				campaign.setPkgName(cursor.getString(cursor
						.getColumnIndex("package_name")));
				campaign.setPkgVersion(cursor.getString(cursor
						.getColumnIndex("package_version")));
				campaign.setCampaignType(cursor.getInt(cursor
						.getColumnIndex("campaign_type")));
				campaign.setLogoUrl(cursor.getString(cursor
						.getColumnIndex("logo_url")));
				campaign.setDownloadUrl(cursor.getString(cursor
						.getColumnIndex("downloadUrl")));
				campaign.setContentUrl(cursor.getString(cursor
						.getColumnIndex("content_url")));
				campaign.setName(cursor.getString(cursor
						.getColumnIndex("app_name")));
				campaign.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				campaign.setDescription(cursor.getString(cursor
						.getColumnIndex("app_description")));
				campaign.setInstalledStateRaw(cursor.getInt(cursor
						.getColumnIndex("is_click")));
				campaign.setClickCountRaw(cursor.getInt(cursor
						.getColumnIndex("is_show")));
				campaign.setDownloadProgress(cursor.getInt(cursor
						.getColumnIndex("is_old")));
				campaign.setTimestamp(cursor.getLong(cursor
						.getColumnIndex("click_time")));
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.closeDatabase();
		}
		return campaign;
	}
}
