package com.altenix.tespotensiakademik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altenix.tespotensiakademik.database.DatabaseAccess;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/**
 * Starts the quiz server replacement once for the test JVM, at the address that the build gives
 * the app, and helps tests wait for Volley's answers on the paused main looper.
 */
public abstract class AppTestSupport {

    @BeforeClass
    public static void startQuizServer() throws Exception {
        if (System.getProperties().get("quiz.server") == null) {
            System.getProperties().put("quiz.server", QuizServer.start(URI.create(System.getProperty("quiz.base.url")).getPort(), Paths.get("stubs/quizserver")));
        }
    }

    /**
     * What a broken server may send: an error page, and JSON without its data object.
     */
    static final String[] BROKEN = {"<html>Server error</html>", "{}"};

    /**
     * Until closed, the quiz server answers the endpoint with this body. Closing waits until it
     * was sent and lets the app take it.
     */
    public static AutoCloseable answer(String endpoint, String body) {
        HttpServer server = (HttpServer) System.getProperties().get("quiz.server");
        AtomicBoolean sent = new AtomicBoolean();
        HttpContext context = server.createContext(URI.create(System.getProperty("quiz.base.url")).getPath() + "api/" + endpoint, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            sent.set(true);
        });
        return () -> {
            try {
                waitUntil(sent::get);
                for (int i = 0; i < 25; i++) {
                    idle();
                    Thread.sleep(20);
                }
            } finally {
                server.removeContext(context);
            }
        };
    }

    /**
     * DatabaseAccess keeps its first context for the process: each test opens its own database.
     */
    @Before
    public void resetDatabase() throws Exception {
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The texts of every shown TextView under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    public static View findByText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
