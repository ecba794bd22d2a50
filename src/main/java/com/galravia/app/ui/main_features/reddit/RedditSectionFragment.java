/*
 * Shows Reddit posts for a subreddit and section that the user picks from two spinners. It fetches
 * them through the app's Reddit service and shows a progress view, a list or a failure message.
 * The service is created in onCreate, and the spinners are set up on the first visible call. The
 * first selection from the sections spinner starts a request for the default subreddit. After
 * that, a change in either spinner starts a request that uses both current selections. Each
 * request cancels the previous one and reports its result as a sticky EventBus event. The handlers
 * for those events run on the main thread and switch which of the three views is visible.
 */
package com.galravia.app.ui.main_features.reddit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.news.reddit.RedditService;
import com.galravia.app.data.news.reddit.events.OnRedditResponseFailureEvent;
import com.galravia.app.data.news.reddit.events.OnRedditResponseSuccessEvent;
import com.galravia.app.data.news.reddit.models.RedditChild;
import com.galravia.app.data.news.reddit.models.RedditResponse;
import com.galravia.app.ui.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedditSectionFragment extends BaseFragment.BaseWithSubscribersFragment {

    private static final String TAG = "RedditSectionFragment";
    /**
     * The subreddit fetched by the first request, before the subreddit spinner's own choice is
     * used.
     */
    private static final String SUBREDDIT_DEFAULT = "cryptocurrency";
    private static final String SECTION_DEFAULT = "hot";
    @BindView(R.id.subReddits)
    Spinner subReddits;

    @BindView(R.id.sections)
    Spinner sections;

    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.reddit_failure_msg)
    TextView failureMessage;
    /**
     * A new adapter is made on every successful response.
     */
    RedditAdapter redditAdapter;
    private RedditService redditService;
    /** The latest request; an older one still running is cancelled when a new one starts. */
    private Call<RedditResponse> currentCall;
    /**
     * True until the sections spinner makes its first request. While it is true, choices from the
     * subreddit spinner start no request.
     */
    private boolean mIsFirstTime = true;

    public static RedditSectionFragment newInstance() {
        return new RedditSectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must be set before request runs, which only happens after the spinners are
        // set up.
        redditService = AppApplication.getInstance().getServicesFactory().getRedditService();
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();

        setupSubredditsSpinner();
        // Stores true as the first-time state, so the next selection from the sections spinner
        // uses the default subreddit.
        setupSectionsSpinner(mIsFirstTime);
    }

    private void setupSubredditsSpinner() {
        // Without a context neither spinner gets an adapter or listener, so no request is made.
        if (getContext() == null)
            return;

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.cryptos_subreddit_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subReddits.setAdapter(adapter);

        subReddits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Skips the selection event during setup, so the first request comes only from the
                // sections spinner.
                if (mIsFirstTime) {
                    return;
                }
                String subSelected = parent.getItemAtPosition(pos).toString();
                // Reads the other spinner's current choice, so each request carries both the
                // subreddit and the section.
                request(subSelected, sections.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupSectionsSpinner(boolean isFirstTime) {
        if (getContext() == null)
            return;

        // Clears or sets the flag that both listeners read.
        mIsFirstTime = isFirstTime;

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.cryptos_section_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sections.setAdapter(adapter);
        sections.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String sectionSelected = parent.getItemAtPosition(pos).toString();
                if (mIsFirstTime) {
                    // The first request uses the fixed default subreddit, not whatever the
                    // subreddit spinner shows. The flag is then cleared, so later choices use both
                    // spinners.
                    request(SUBREDDIT_DEFAULT, sectionSelected);
                    // not first time anymore.
                    mIsFirstTime = false;
                } else {
                    request(subReddits.getSelectedItem().toString(), sectionSelected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void request(String subReddit, String section) {
        // Both names are lowercased before they reach the service, so a choice shown as "Hot" is
        // requested as "hot".
        String path = subReddit.toLowerCase();
        String selectedSection = section.toLowerCase();

        // The progress view stays visible until one of the event handlers below hides it.
        progress.setVisibility(View.VISIBLE);
        // Cancelling the older call means only the latest choice can update the screen. The
        // isCanceled checks in the callback drop results from a cancelled call.
        if (currentCall != null) currentCall.cancel();
        currentCall = redditService.getRedditResponse(path, selectedSection);
        currentCall.enqueue(new Callback<RedditResponse>() {
            @Override
            public void onResponse(@NonNull Call<RedditResponse> call, @NonNull Response<RedditResponse> response) {
                if (call.isCanceled()) return;
                RedditResponse redditResponse = response.body();
                // Only a body with non-null data and a non-null child list counts as success, and
                // an empty list still shows as an empty list. Retrofit gives a null body for an
                // unsuccessful HTTP status, so such a response is posted as a failure.
                if ((redditResponse != null) &&
                        redditResponse.getRedditResponseData() != null &&
                        redditResponse.getRedditResponseData().getChildren() != null) {
                    // Posting sticky keeps the last event of each type, so a subscriber that
                    // registers later still receives it.
                    EventBus.getDefault()
                            .postSticky(new OnRedditResponseSuccessEvent(redditResponse));
                } else {
                    EventBus.getDefault()
                            .postSticky(new OnRedditResponseFailureEvent());
                }
            }

            @Override
            public void onFailure(@NonNull Call<RedditResponse> call, @NonNull Throwable t) {
                if (call.isCanceled()) return;
                EventBus.getDefault().postSticky(new OnRedditResponseFailureEvent());
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnRedditResponseSuccessEvent(OnRedditResponseSuccessEvent event) {
        // The sticky event is removed once it is handled, so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        progress.setVisibility(View.GONE);
        failureMessage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        List<RedditChild> redditChildren = event.getRedditResponse().getRedditResponseData().getChildren();
        redditAdapter = new RedditAdapter();
        // Both the layout manager and the adapter are replaced on each success, which also resets
        // the scroll position.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(redditAdapter);
        redditAdapter.update(redditChildren);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnRedditResponseFailureEvent(OnRedditResponseFailureEvent event) {
        // Removed for the same reason as in the success handler. The list is hidden and the
        // message is shown.
        EventBus.getDefault().removeStickyEvent(event);
        progress.setVisibility(View.GONE);
        failureMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.reddit_section_fragment;
    }
}
