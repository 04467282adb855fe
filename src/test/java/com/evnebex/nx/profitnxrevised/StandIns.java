package com.evnebex.nx.profitnxrevised;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import standin.StandInServers;

/** The stand-in servers of stubs/server, up for each test on a data folder the test fills. */
class StandIns extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private StandInServers servers;

    @Override
    protected void before() throws Throwable {
        // FileProvider keeps its roots in a static cache; Robolectric gives each test new storage
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        folder.create();
        servers = new StandInServers(folder.getRoot(),
                AppRunner.app().getString(R.string.msg_no_company_found));
        servers.start();
    }

    @Override
    protected void after() {
        servers.stop();
        folder.delete();
    }

    /** Stops the HTTP stand-in (company list and configuration); HTTPS and FTP stay up. */
    void stopHttp() throws Exception {
        Field http = StandInServers.class.getDeclaredField("http");
        http.setAccessible(true);
        ((HttpServer) http.get(servers)).stop(0);
    }

    /** A file of the data folder, e.g. "company-list/<IMEI>.xml" or "L100/C01/TrialBal.ZIP". */
    File file(String path) {
        return new File(folder.getRoot(), path);
    }

    void companyList(String id, String xml) throws IOException {
        TestData.write(file("company-list/" + id + ".xml"), xml);
    }

    void configuration(String json) throws IOException {
        TestData.write(file("app_configuration.json"), json);
    }
}
