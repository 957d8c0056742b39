/*
 * Starts the InitialDiscoveryConfigure application with command-line properties and checks three
 * things: a server.<name>.enabled flag picks the embedded server, startup fails when no server is
 * enabled, and the forwardedHeaderFilter bean depends on the forward-headers strategy. Each
 * context is closed by try-with-resources before the next start.
 */
package com.lc.ibps.cloud.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.web.server.WebServer;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.context.ApplicationContextException;
import org.springframework.util.StreamUtils;

class InitialDiscoveryConfigureTest {

	/**
	 * The cast throws ClassCastException unless the started application is a servlet web
	 * application.
	 */
	private static ServletWebServerApplicationContext run(String... args) {
		return (ServletWebServerApplicationContext) SpringApplication.run(InitialDiscoveryConfigure.class, args);
	}

	@ParameterizedTest
	@CsvSource({ "tomcat, TomcatWebServer", "jetty, JettyWebServer", "undertow, UndertowServletWebServer" })
	void startsChosenServer(String server, String kind) throws Exception {
		// Port 0 lets the server choose a free port, which is read back through getPort below.
		try (ServletWebServerApplicationContext context = run("--server.port=0", "--server." + server + ".enabled=true")) {
			WebServer webServer = context.getWebServer();
			assertEquals(kind, webServer.getClass().getSimpleName());
			HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + webServer.getPort() + "/none").openConnection();
			// The test expects /none to be unmapped. The body is read from the error stream
			// because HttpURLConnection's input stream throws on 4xx codes.
			assertEquals(404, connection.getResponseCode());
			try (InputStream body = connection.getErrorStream()) {
				assertTrue(StreamUtils.copyToString(body, StandardCharsets.UTF_8).contains("Not Found"));
			}
		}
	}

	@Test
	void noServerEnabledFailsToStart() {
		// With no server enabled, startup is expected to fail because no ServletWebServerFactory
		// bean exists.
		ApplicationContextException e = assertThrows(ApplicationContextException.class, () -> run("--server.port=0"));
		assertTrue(e.getMessage().contains("missing ServletWebServerFactory"));
	}

	@Test
	void forwardedHeaderFilterWithFrameworkStrategy() {
		try (ServletWebServerApplicationContext context = run("--server.port=0", "--server.jetty.enabled=true",
				"--server.forward-headers-strategy=framework")) {
			assertTrue(context.containsBean("forwardedHeaderFilter"));
		}
		try (ServletWebServerApplicationContext context = run("--server.port=0", "--server.jetty.enabled=true")) {
			assertFalse(context.containsBean("forwardedHeaderFilter"));
		}
	}
}
