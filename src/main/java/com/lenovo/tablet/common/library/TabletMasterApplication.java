/*
 * Builds process-wide state once the Application is created: an event bus, a static reference to
 * itself, logging and the SDK manager, all read back through getters. The static instance is set
 * before logging starts because the logging setup reads it, and it stays null until onCreate runs.
 */
package com.lenovo.tablet.common.library;

import android.app.Application;
import android.os.Environment;

import com.external.sdk.SdkManager;
import com.lenovo.tablet.common.library.event.EventBus;
import com.lenovo.tablet.common.library.log.TmaLog;

import java.io.File;

/**
 * Application of the Tablet Master
 */
public class TabletMasterApplication extends Application
{
	private EventBus eventBus;
	private static TabletMasterApplication instance;
	/**
	 * Untyped slot that any caller can set and read through setExtra and getExtra.
	 */
	private Object extra;
	private SdkManager sdkManager;
	@Override
	public void onCreate()
	{
		super.onCreate();
		eventBus = new EventBus();
		instance = this;
		initLogging();
		sdkManager = SdkManager.INSTANCE;
		TmaLog.debugFormat("TabletMasterApplication", " START");
	}
	
	public final EventBus getEventBus(){
		return eventBus;
	}
	
	/**
	 *   if you want to open file log ,you need to create a file named tma_file.txt in sdcard
	 */
	private  synchronized void initLogging(){
		TmaLog.init(instance.getApplicationContext(), "TabletMaster");
		File root = Environment.getExternalStorageDirectory();
		File debugFile = new File(root, "tma_file.txt");
		// Debug logging is turned on only when tma_file.txt exists at the external storage root;
		// otherwise it is explicitly turned off.
		if(debugFile.exists()){
            TmaLog.debugFormat("TabletMasterApplication", "File Log is open");
            TmaLog.setDebug(true);
		}else{
            TmaLog.debugFormat("TabletMasterApplication", "Open Logcat!");
		    TmaLog.setDebug(false);

        }
	}
	
	public static TabletMasterApplication getInstance(){
		return instance;
	}

	public final Object getExtra()
	{
		return extra;
	}

	public final void setExtra(Object extra)
	{
		this.extra = extra;
	}
}
