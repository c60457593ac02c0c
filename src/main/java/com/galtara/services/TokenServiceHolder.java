/*
 * Holds a global TokenProvider, created on first access as one whose token is always null, along
 * with the listeners told about token refreshes.
 */
package com.galtara.services;

import com.badlogic.gdx.utils.Array;

/**
 * provide a token for yout server if needed
 */
@SuppressWarnings({"AbstractClassNeverImplemented", "UnusedDeclaration"}) public final class TokenServiceHolder
{
	public static abstract class TokenProvider
	{
		public abstract String getToken();

		public static void notifyTokenRefresh()
		{
			// Listeners are called in array order, and nothing happens while refreshListeners is
			// null.
			if (refreshListeners != null)
			{
				for (TokenRefreshListener refreshListener : refreshListeners)
				{
					refreshListener.onTokenRefresh();
				}
			}
		}
	}

	public interface TokenRefreshListener
	{
		void onTokenRefresh();
	}

	public static TokenProvider getTokenProvider()
	{
		if (provider == null) provider = new TokenProvider()
		{
			@Override public String getToken()
			{
				return null;
			}
		};
		return provider;
	}

	public static TokenProvider provider;
	public static Array<TokenRefreshListener> refreshListeners;
}
