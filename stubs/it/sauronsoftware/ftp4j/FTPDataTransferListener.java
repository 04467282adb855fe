// Stand-in for ftp4j's it.sauronsoftware.ftp4j.FTPDataTransferListener (not the library; ftp4j is
// served by no registry). Only the callbacks the app implements.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    /** The data transfer has begun. */
    void started();

    /** A chunk of {@code length} bytes has been transferred. */
    void transferred(int length);

    /** The whole file has been transferred and written. */
    void completed();

    /** The transfer was stopped before its end (the transferring thread was interrupted). */
    void aborted();

    /** The transfer broke off with an error. */
    void failed();
}
