/*
 * Gives static access to device details through a replaceable DeviceInfo provider. If none is
 * assigned, the first call installs a fallback that reports platform "unknown", version codes of
 * -1, debug mode and empty properties.
 */
package com.galtara.services;

import java.util.UUID;

public final class DeviceInfoHolder
{

	public static DeviceInfo provider;

	public static DeviceInfo getProvider()
	{
		if (provider == null)
		{
			provider = new DeviceInfo()
			{
				// A new random id for each fallback instance, so it changes on each launch.
				private final String deviceId = "DEV_" + UUID.randomUUID();

				@Override public String getVersion()
				{
					return deviceId;
				}

				@Override public String getPlatform()
				{
					return "unknown";
				}

				@Override public int getAppVersionCode()
				{
					return -1;
				}

				@Override public boolean isDebug()
				{
					// The fallback reports debug, so buildCreative rethrows bad creative data
					// unless a real provider is assigned.
					return true;
				}

				@Override public int getSdkVersion()
				{
					return -1;
				}

				@Override public Object getProperty(String key)
				{
					return "";
				}
			};
		}
		return provider;
	}

	public static int getAppVersionCode()
	{
		return getProvider().getAppVersionCode();
	}

	public static String getPlatform()
	{
		return getProvider().getPlatform();
	}

	public static boolean isDebug()
	{
		return getProvider().isDebug();
	}

	public static int getSdkVersion()
	{
		return getProvider().getSdkVersion();
	}

	public interface DeviceInfo
	{
		String getVersion();

		String getPlatform();

		int getAppVersionCode();

		int getSdkVersion();

		boolean isDebug();

		Object getProperty(String key);
	}
}
