// Stand-in for the engine's HTTP request builder under its short name (libGDX HttpRequestBuilder): written from the game's calls.
package com.badlogic.gdx.d;

import com.badlogic.gdx.net.HttpRequestBuilder;

/** The request builder under its short name. */
public class b extends HttpRequestBuilder {
}
