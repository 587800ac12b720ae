/*
 * Maps a page URL to a file under resPath, by host and then path, and downloads it over HTTP the
 * first time it is asked for. It also keeps a .version marker in the same folder, which
 * VersionCompare reads and rewrites, and which clear deletes along with every resource. resPath
 * must be set before any call.
 */
package com.example.sdk9377.version;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 本地资源：页面资源按 host + path 存放在 resPath 下
 */
public class ResManager {
    /** 资源存放路径 */
    public static String resPath;

    private static final String VERSION_FILE = ".version";

    /** 资源的本地文件，还没有就先下载 */
    public static File getFile(Uri uri) throws IOException {
        File file = new File(resPath, uri.getHost() + uri.getPath());
        if (!file.isFile()) {
            download(uri.toString(), file);
        }
        return file;
    }

    private static void download(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        // The body is copied to a .part file and moved into place only after a full copy. A cut
        // download therefore never leaves a file that isFile would later take as complete.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for an error status such as 404, so nothing is moved and the
        // IOException reaches the caller.
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            connection.disconnect();
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** 本地资源的版本，没有为 null */
    public static String readVersion() throws IOException {
        File file = new File(resPath, VERSION_FILE);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    public static void writeVersion(String version) throws IOException {
        Files.createDirectories(new File(resPath).toPath());
        Files.write(new File(resPath, VERSION_FILE).toPath(), version.getBytes(StandardCharsets.UTF_8));
    }

    /** 清空本地资源 */
    public static void clear() {
        clear(new File(resPath));
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that is not empty. resPath
     * itself is kept, and a missing directory gives null from listFiles, so there is nothing to
     * do.
     */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            clear(file);
            file.delete();
        }
    }
}
