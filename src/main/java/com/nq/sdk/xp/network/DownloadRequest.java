/*
 * Streams a file download to disk, appending to whatever already exists at file_path. When
 * file_pos is nonzero, a Range header asks the server for only the remaining bytes. All inputs
 * come from requestParams. For types other than 0, a persisted download record is looked up,
 * created or reset, progress is dispatched as data arrives, and the record is marked complete when
 * the byte count matches. processStream returns 0 for success, 1 for failure, 2 for cancellation,
 * and 3 for a size mismatch or a reset.
 */
package com.nq.sdk.xp.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.sdk.common.executor.RequestListener;
import com.nq.sdk.common.http.IHttpRequester;
import com.nq.sdk.xp.model.ApkDownloadItem;
import com.nq.sdk.xp.model.SdkDownloadItem;
import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.SdkHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DownloadRequest extends BaseRequest {
	private int downloadType ;//0 不记录下载项, 1 apk, 其他 sdk
	@Override
	protected final boolean parseResponse(byte[] data) {
		// Reports no parsed result; the outcome of a download is the code returned by
		// processStream.
		return false;
	}

	@Override
	protected final byte[] buildRequestBody() {
		// downloadType is set only here, so if processStream runs without this call the download
		// is handled as type 0.
		downloadType=requestParams.getInt("download_type");
		return null;
	}

	@Override
	public final IHttpRequester.HttpRequestType getRequestType() {
		return IHttpRequester.HttpRequestType.DOWNLOAD;
	}

	public DownloadRequest(Context context, RequestListener listener, Bundle requestParams) {
		super(context, listener, requestParams);
	}

	@Override
	public final String getUrl() {
		return requestParams.getString("file_url");
	}

	@Override
	public final String getRangeHeader() {
		// Example: file_pos 2048 gives "bytes=2048-"; a file_pos of 0 or a missing one gives an
		// empty string.
		long filePos = requestParams.getLong("file_pos", 0);
		if(0 == filePos) return "";
		return "bytes=" + filePos + "-";
	}
	@Override
	public final int processStream(InputStream urlStream, Object... connectionInfo) {
		int responseCode = 0;
		String currentPath =requestParams.getString("file_path");
		String origin_url =requestParams.getString("origin_url");
		if(TextUtils.isEmpty(origin_url)){
			origin_url="";
		}
		String fileName =requestParams.getString("file_name");
		if (TextUtils.isEmpty(currentPath)) {
			// Without a target path nothing is written, and the failure code 1 is returned.
			return 1;
		}
		File file = new File(currentPath);
		if(!file.exists()){
			// Failures of createNewFile are only printed; the append stream below opens the file
			// again regardless.
			SdkHelper.ensureParentDirs(file);
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		long filesize=0;
		// The expected size is read from connectionInfo only for APK downloads; for the other
		// types filesize stays 0 at this point.
		if(connectionInfo.length >0 && downloadType == 1){
			filesize=(Long) connectionInfo[0];
		}
		long localFileSize = file.length();
		long lastModified = 0L;
		// filesize becomes the full expected length by adding the bytes already on disk, so 3000
		// bytes reported plus 2048 local bytes gives 5048.
		if(filesize >0)
			filesize +=localFileSize;
		Logger.logDebug("downloading: " + getUrl());
		Logger.logDebug("filesize: " + filesize);
		Logger.logDebug("local file size: " + localFileSize);
		Logger.logDebug("lastModified: " + lastModified);
		BufferedOutputStream bufferedOutputStream = null;
		try {
			byte buffer[] = new byte[1024];
			int lenth;
			// Append mode makes a resumed download continue after the existing bytes.
			bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file,true));
			SdkDownloadItem downloadItem=null;
			long currentProgress = 0;
			long nextReportProgress = 0;
			// Type 0 only copies the stream, keeping no record and dispatching no progress.
			if(downloadType ==0){
				while ((lenth = urlStream.read(buffer, 0, 1024)) != -1) {
					bufferedOutputStream.write(buffer, 0, lenth);
					if (cancelled){
						Logger.logDebug("canceled at:" + localFileSize);
						return 2;
					}
				}
				if(!cancelled && filesize >0){
					responseCode = (localFileSize == filesize) ? 0 : 3;
				}
			}else{
				if(downloadType ==1){
					// Records are keyed by origin_url concatenated with the download URL; a
					// missing origin_url contributes an empty prefix.
					downloadItem=SdkHelper.findApkDownloadItem(context,origin_url+getUrl());
				}else{
					downloadItem=SdkHelper.findSdkDownloadItem(context,origin_url+getUrl());
				}
				if (downloadItem  == null) {
					if(downloadType ==1){
						downloadItem=new ApkDownloadItem(fileName,origin_url+getUrl(), currentPath, requestParams.getLong("file_pos", 0),filesize,0,false,false);
					}else{
						downloadItem= new SdkDownloadItem(fileName,origin_url+getUrl(), currentPath, requestParams.getLong("file_pos", 0),filesize,0);
					}
				}else{
					//重新下载
					if (file.exists() && file.length() > 0) {
						// An existing partial file is discarded when the known size has changed or
						// the record has a nonzero last-modified value; the record is then reset
						// and saved, and 3 is returned without reading the stream.
						if ((filesize > 0 && downloadItem.fileSize > 0 && filesize != downloadItem.fileSize) || downloadItem.getLastModified() != 0) {
							file.delete(); //删除文件重新下载
							downloadItem.fileSize = filesize;
							downloadItem.setLastModified(0);
							if(downloadType ==1){
								SdkHelper.saveApkDownloadItem(context,(ApkDownloadItem) downloadItem);
							}else{
								SdkHelper.saveSdkDownloadItem(context,downloadItem);
							}
							Logger.logDebug("oopse: file size changed,just delete and retry" + getUrl());
							return 3;
						}
					}
				}
				// The record is refreshed with the current name, path and size and saved before
				// any bytes are read, so an interrupted download still leaves its record behind.
				downloadItem.fileName=fileName;
				downloadItem.path=currentPath;
				downloadItem.fileSize = filesize;
				downloadItem.setLastModified(0);
				if(downloadType ==1 && downloadItem instanceof ApkDownloadItem ){
					SdkHelper.saveApkDownloadItem(context,(ApkDownloadItem) downloadItem);
				}else{
					SdkHelper.saveSdkDownloadItem(context,downloadItem);
				}
				// The progress step is one hundredth of filesize, rounded down: for 5048 it is 50,
				// so progress goes out each time more than 50 new bytes arrive. With filesize 0
				// the step is 0 and every chunk is dispatched.
				long report_Progress = (filesize - (filesize % 100)) / 100;
				Logger.logDebug("current local file size: " + localFileSize);
				while ((lenth = urlStream.read(buffer, 0, 1024)) != -1) {
					bufferedOutputStream.write(buffer, 0, lenth);
					currentProgress += lenth;
					if (currentProgress - nextReportProgress > report_Progress) {
						Logger.logDebug("currentProgress: " + currentProgress);
						// Reported progress adds the bytes already on disk, so it is measured
						// against the full file size.
						dispatchProgress(currentProgress+ localFileSize, filesize);
						nextReportProgress = currentProgress;
					}

					// Cancellation is checked after each chunk is written; returning 2 leaves the
					// partial file and its record in place, and the finally block still closes the
					// stream.
					if (cancelled){
						Logger.logDebug("canceled at:" + (currentProgress+localFileSize));
						return 2;
					}
				}
				if(!cancelled && filesize >0){
					// Only an exact byte match marks the record complete and yields 0; any
					// shortfall or excess yields 3.
					if(currentProgress+localFileSize== filesize){
						Logger.logDebug("download file done,save index to cache " + getUrl());
						if(downloadItem !=null){
							downloadItem.downloadComplete = true;
							if(downloadType ==1 && downloadItem instanceof ApkDownloadItem ){
								SdkHelper.saveApkDownloadItem(context,(ApkDownloadItem) downloadItem);
							}else{
								SdkHelper.saveSdkDownloadItem(context,downloadItem);
							}
						}
						responseCode=0;
					}else{
						responseCode=3;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logDebug("DOWNLOAD_FAILED:" + e.getMessage());
			// Any exception, including a cast failure on connectionInfo, ends with the failure
			// code 1.
			responseCode=1;
		}finally {
			if (null != bufferedOutputStream) {
				try {
					bufferedOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return responseCode;
	}
}
