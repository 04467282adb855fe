// Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPClient (not the library; ftp4j is served by no
// registry). It has only the members the app calls and hands the FTP work to Apache Commons Net.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

public class FTPClient {

    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private boolean authenticated;
    private boolean passive;
    private int type = TYPE_BINARY;

    public void connect(String host, int port) throws IOException {
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException(reply.trim());
        }
    }

    public void login(String username, String password) throws IOException {
        if (!ftp.login(username, password)) {
            throw new IOException(ftp.getReplyString().trim());
        }
        authenticated = true;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void changeDirectory(String path) throws IOException {
        if (!ftp.changeWorkingDirectory(path)) {
            throw new IOException(ftp.getReplyString().trim());
        }
    }

    /**
     * Downloads {@code remoteFileName} from the current directory into {@code localFile}. The
     * listener hears started, transferred per chunk and completed (after the file is closed); a
     * transfer that breaks off calls failed (or aborted when the thread is interrupted) and throws.
     * A file the server refuses to send throws before started.
     */
    public void download(String remoteFileName, File localFile, FTPDataTransferListener listener) throws IOException {
        if (passive) {
            ftp.enterLocalPassiveMode();
        } else {
            ftp.enterLocalActiveMode();
        }
        if (!ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE)) {
            throw new IOException(ftp.getReplyString().trim());
        }
        InputStream in = ftp.retrieveFileStream(remoteFileName);
        if (in == null) {
            throw new IOException(ftp.getReplyString().trim());
        }
        boolean aborted = false;
        listener.started();
        try (InputStream data = in; OutputStream out = new FileOutputStream(localFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = data.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    aborted = true;
                    break;
                }
                out.write(buffer, 0, length);
                listener.transferred(length);
            }
        } catch (IOException e) {
            listener.failed();
            throw e;
        }
        boolean finished = ftp.completePendingCommand();
        if (aborted) {
            listener.aborted();
            throw new InterruptedIOException("Download of " + remoteFileName + " aborted");
        }
        if (!finished) {
            listener.failed();
            throw new IOException(ftp.getReplyString().trim());
        }
        listener.completed();
    }

    public boolean isConnected() {
        return ftp.isConnected();
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /** Ends the session of the logged-in user (REIN); the connection stays open. */
    public void logout() throws IOException {
        if (!FTPReply.isPositiveCompletion(ftp.rein())) {
            throw new IOException(ftp.getReplyString().trim());
        }
        authenticated = false;
    }

    /** Closes the connection, first saying QUIT to the server when {@code sendQuitCommand}. */
    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand) {
                ftp.quit();
            }
        } finally {
            authenticated = false;
            ftp.disconnect();
        }
    }
}
