// Stand-in for the maker's android.common.lib.imageloader.fresco.OkHttpNetworkFetcher (not in the first commit), written by this project.
package android.common.lib.imageloader.fresco;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fresco network fetcher over OkHttp (asynchronous call, cancelled with the request). */
public class OkHttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final OkHttpClient client;

    public OkHttpNetworkFetcher(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        // A plain FetchState: this fetcher keeps no per-request data beyond the consumer and the
        // producer context.
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final com.facebook.imagepipeline.producers.NetworkFetcher.Callback callback) {
        Request request;
        try {
            // The URI string goes through resolveUrl before OkHttp sees it; only a request that
            // builds here is sent.
            request = new Request.Builder().url(ctrip.android.http.CtripHTTPClientV2.resolveUrl(fetchState.getUri().toString())).get().build();
        } catch (IOException e) { // a host that the code names: refused
            callback.onFailure(e);
            return;
        }
        final Call call = client.newCall(request);
        // Ties the OkHttp call to the image request, so cancelling the request cancels the network
        // call.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                call.cancel();
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the body when this block ends, on every path, after
                // callback.onResponse has returned.
                try (ResponseBody body = response.body()) {
                    // A non-2xx code or a missing body is reported as an IOException carrying the
                    // code, for example "Unexpected HTTP code 404".
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure(new IOException("Unexpected HTTP code " + response.code()));
                        return;
                    }
                    long length = body.contentLength();
                    // OkHttp gives -1 for an unknown length; any negative length is passed on as
                    // -1.
                    callback.onResponse(body.byteStream(), length < 0 ? -1 : (int) length);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call c, IOException e) {
                // A call cancelled through the callbacks added above ends up here, and it is
                // reported as a cancellation rather than a failure.
                if (c.isCanceled()) {
                    callback.onCancellation();
                } else {
                    callback.onFailure(e);
                }
            }
        });
    }
}
