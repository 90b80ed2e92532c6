// Stands in for OkGo's FileCallback: a working replacement. It streams the response body into
// destFileName inside destFileDir (created when missing) and hands on that File. The body goes to a
// ".part" file first and is renamed at the end, so a failed download never leaves a partial file
// under the final name.
package com.lzy.okgo.callback;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create directory " + dir);
        }
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            java.util.List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        File file = new File(dir, name);
        File part = new File(dir, name + ".part");
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("Response has no body");
        }
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(part));
            try {
                sink.writeAll(body.source());
            } finally {
                sink.close();
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            body.close();
        }
        if (file.exists() && !file.delete()) {
            part.delete();
            throw new IOException("Cannot replace " + file);
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot rename " + part + " to " + file);
        }
        return file;
    }
}
