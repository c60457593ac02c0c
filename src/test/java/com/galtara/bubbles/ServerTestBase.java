/*
 * Gives tests that need the game's servers a StandInServer serving the test resources' server
 * folder on ports 80 and 8080, started before the game so requests made at startup reach it, and
 * stopped after each test.
 */
package com.galtara.bubbles;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;

import server.StandInServer;

/** Starts the game with the stand-in of its servers serving src/test/resources/server on ports 80 and 8080. */
public abstract class ServerTestBase extends GameTestBase {

    protected StandInServer server;

    @Before
    @Override
    public void startGame() {
        try {
            server = new StandInServer(Path.of("src/test/resources/server").toAbsolutePath(), 80, 8080);
        } catch (IOException e) {
            // startGame declares no checked exceptions, so a server that cannot bind its ports
            // ends the test through an unchecked wrapper.
            throw new UncheckedIOException(e);
        }
        super.startGame();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
