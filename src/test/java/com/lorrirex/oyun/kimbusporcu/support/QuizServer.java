package com.lorrirex.oyun.kimbusporcu.support;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Scanner;

/**
 * Runs the quiz server stand-in (python3 stubs/quizserver/server.py) for the tests and the start, on the port
 * of the app's own setting ayrUygUrl (127.0.0.1:8765), unless one already answers there. Its pid is kept in a system property, so every Robolectric
 * sandbox sees the same process; a shutdown hook ends it with the JVM.
 */
public final class QuizServer {
    public static final String URL = appUrl();
    private static final String PID = "quizserver.pid";

    public static synchronized void start() {
        if (answers()) {
            return;
        }
        try {
            new File("target").mkdirs();
            final Process process = new ProcessBuilder("python3", "stubs/quizserver/server.py", "" + new URL(URL).getPort())
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/quizserver.log")))
                    .start();
            System.setProperty(PID, "" + process.pid());
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 150 && process.isAlive(); i++) {
                if (answers()) {
                    return;
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException("quiz server stand-in did not start", e);
        }
        throw new IllegalStateException("quiz server stand-in did not start, see target/quizserver.log");
    }

    /** Stops the stand-in this JVM started (tests of the server-down paths; start() brings it back). */
    public static synchronized void stop() {
        String pid = System.getProperty(PID);
        if (pid != null) {
            ProcessHandle.of(Long.parseLong(pid)).ifPresent(p -> {
                p.destroy();
                p.onExit().join();
            });
            System.clearProperty(PID);
        }
    }

    /** Posts a form to the stand-in at path, as the app's requests do, and returns the reply's body. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static String appUrl() {
        try {
            String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
            Matcher m = Pattern.compile("name=\"ayrUygUrl\">([^<]+)<").matcher(strings);
            m.find();
            return m.group(1);
        } catch (Exception e) {
            throw new IllegalStateException("no ayrUygUrl in strings.xml", e);
        }
    }

    static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(URL).openConnection();
            c.setConnectTimeout(500);
            c.setReadTimeout(2000);
            try {
                return c.getResponseCode() == 200;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
