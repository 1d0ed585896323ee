// Replacement for ThinDownloadManager (served by no reachable registry). Downloads each added
// request's URL to its destination file through OkHttp on a small pool of worker threads (higher
// priority first), tells the request's status listener of progress, completion and failure on the
// main thread, retries as the request's retry policy allows, and cancels by download id.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThinDownloadManager {

    /** Failure code for a request that could not reach the server or write the file. */
    private static final int ERROR_IO = 1001;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public ThinDownloadManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and gives its download id. */
    public int add(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        request.downloadId = id;
        running.put(id, request);
        executor.execute(new Job(request));
        return id;
    }

    /** Cancels the download with this id: no more callbacks, and a partial file is deleted. */
    public int cancel(int downloadId) {
        DownloadRequest request = running.remove(downloadId);
        if (request == null) {
            return 0;
        }
        request.cancelled = true;
        Call call = request.call;
        if (call != null) {
            call.cancel();
        }
        return 1;
    }

    private final class Job implements Runnable, Comparable<Job> {
        final DownloadRequest request;

        Job(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
            return byPriority != 0 ? byPriority : request.downloadId - other.request.downloadId;
        }

        @Override
        public void run() {
            int code = ERROR_IO;
            String message = null;
            while (!request.cancelled) {
                try {
                    download();
                    finish(0, null);
                    return;
                } catch (HttpStatusException e) {
                    // Any failing HTTP status ends the job at once, with no retry, and reaches
                    // onDownloadFailed as the status number itself (a 404 response gives code
                    // 404). ThinDownloadManager instead reports its own DownloadManager error
                    // constants.
                    code = e.code;
                    message = e.getMessage();
                    break;
                } catch (IOException e) {
                    code = ERROR_IO;
                    message = e.getMessage() == null ? e.toString() : e.getMessage();
                    if (!request.retryPolicy.retry()) {
                        break;
                    }
                }
            }
            finish(code, message);
        }

        private void download() throws IOException {
            int timeout = request.retryPolicy.getCurrentTimeout();
            OkHttpClient timed = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            // The download goes through OkHttp, which follows redirects by itself, not through
            // HttpURLConnection as in ThinDownloadManager. Only the connect and read timeouts come
            // from the request's retry policy.
            Call call = timed.newCall(new Request.Builder().url(request.uri.toString()).build());
            request.call = call;
            if (request.cancelled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpStatusException(response.code(), "HTTP " + response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                File destination = new File(request.destinationUri.getPath());
                File parent = destination.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destination)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (request.cancelled) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progress(total, done, percent);
                        }
                    }
                }
            }
        }

        private void progress(final long total, final long done, final int percent) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!request.cancelled && request.listener != null) {
                        request.listener.onProgress(request, total, done, percent);
                    }
                }
            });
        }

        private void finish(final int code, final String message) {
            running.remove(request.downloadId);
            if (request.cancelled || code != 0) {
                if (request.cancelled || request.deleteDestinationFileOnFailure) {
                    new File(request.destinationUri.getPath()).delete();
                }
            }
            if (request.cancelled) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.listener == null) {
                        return;
                    }
                    if (code == 0) {
                        request.listener.onDownloadComplete(request);
                    } else {
                        request.listener.onDownloadFailed(request, code, message);
                    }
                }
            });
        }
    }

    private static final class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
