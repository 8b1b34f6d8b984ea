/*
 * Stand-in for the game server, which can't be had here. It listens on loopback, reads each
 * segment that Utilities.sendRequest writes (length, type, subType, dstId, body) and prints it.
 * It answers nothing: no caller reads an answer.
 */
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameServer {

    /**
     * Each segment received, as printed: "type=16 subType=13 dstId=7 body=[3]".
     */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    private final ServerSocket server;

    public GameServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public void start() {
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    daemon(() -> read(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void read(Socket client) {
        try (DataInputStream in = new DataInputStream(client.getInputStream())) {
            while (true) {
                int length = in.readInt();
                byte type = in.readByte();
                byte subType = in.readByte();
                int dstId = in.readInt();
                List<Integer> body = new ArrayList<Integer>();
                for (int i = 0; i < (length - 6) / 4; i++) {
                    body.add(in.readInt());
                }
                in.skipBytes((length - 6) % 4);
                String segment = "type=" + type + " subType=" + subType + " dstId=" + dstId
                        + " body=" + body;
                System.out.println("game server stand-in: " + segment);
                received.add(segment);
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }
}
