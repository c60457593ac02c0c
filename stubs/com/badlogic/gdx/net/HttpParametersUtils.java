// Stand-in for the engine's HTTP parameter helper (libGDX HttpParametersUtils): written from the game's calls.
package com.badlogic.gdx.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Form-encodes parameters. */
public final class HttpParametersUtils {
	private HttpParametersUtils() {
	}

	/** The parameters as {@code key=value&...}, each part URL-encoded in UTF-8. */
	public static String convertHttpParameters(Map<String, String> parameters) {
		StringBuilder text = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				if (text.length() > 0) text.append('&');
				text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return text.toString();
	}
}
