/*
 * Gives game code localized strings and sends request segments to the game server. Both read
 * LoongActivity.instance, so the activity must be created before either is called. A send
 * serializes the segment at once, then queues the write on a single background thread. That thread
 * opens the connection at its first send and reuses it for every later one.
 */
package com.galvoria.loong.common;

import android.content.res.Resources;

import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.net.UWAPSegment;
import com.torberio.games.xiaojiang.sm.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utilities {

    /**
     * Segments are written in order, one at a time, off the main thread.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    /**
     * The one connection to the game server, opened at the first send.
     */
    private static Socket socket;

    public static String getLocalizeString(int id) {
        return LoongActivity.instance.getString(id);
    }

    public static void sendRequest(UWAPSegment seg) {
        // Serialized now, on the caller's thread, so changes made to the segment after this call
        // never reach the wire.
        final byte[] data = seg.toBytes();
        Resources res = LoongActivity.instance.getResources();
        final String host = res.getString(R.string.game_server_host);
        final int port = res.getInteger(R.integer.game_server_port);
        sender.execute(() -> {
            try {
                // Only the sender thread reads or sets the socket, so two queued sends can't both
                // open one.
                if (socket == null) {
                    socket = new Socket(host, port);
                }
                OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // The failed request is dropped and not retried.
                e.printStackTrace();
            }
        });
    }
}
