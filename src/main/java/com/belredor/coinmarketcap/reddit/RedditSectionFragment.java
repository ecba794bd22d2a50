package com.belredor.coinmarketcap.reddit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;
import com.belredor.coinmarketcap.reddit.events.OnRedditResponseFailureEvent;
import com.belredor.coinmarketcap.reddit.events.OnRedditResponseSuccessEvent;
import com.belredor.coinmarketcap.reddit.models.RedditChild;
import com.belredor.coinmarketcap.reddit.models.RedditResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the posts of a chosen subreddit and section. Fetch results come back to this fragment as
 * sticky EventBus events.
 */
public class RedditSectionFragment extends BaseFragment.BaseWithSubscribersFragment {

    private static final String TAG = "RedditSectionFragment";

    private static final String SUBREDDIT_DEFAULT = "cryptocurrency";
    private static final String SECTION_DEFAULT = "hot";

    @BindView(R.id.progress) View progress;
    @BindView(R.id.reddit_failure_msg) TextView failureMessage;
    @BindView(R.id.sections) Spinner sections;
    @BindView(R.id.subReddits) Spinner subReddits;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    RedditAdapter adapter;

    private RedditService redditService;
    /** The latest request; an older one still running is cancelled when a new one starts. */
    private Call<RedditResponse> currentCall;
    /**
     * Stays true until the sections spinner reports its first selection. While it is true,
     * selections from the subreddit spinner are ignored.
     */
    private boolean mIsFirstTime = true;

    public static RedditSectionFragment newInstance() {
        return new RedditSectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        redditService = AppApplication.getInstance()
                .getServicesFactory()
                .getRedditService();
    }

    @Override public int getLayoutRes() {
        return R.layout.reddit_section_fragment;
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();

        setupSubredditsSpinner();
        // Setting an adapter makes a Spinner report its initial selection. The flag turns the two
        // initial callbacks into one request for the default subreddit.
        setupSectionsSpinner(mIsFirstTime);
    }

    private void setupSubredditsSpinner() {
        if(getContext() == null) return;

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.cryptos_subreddit_names,
                android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        subReddits.setAdapter(adapter);

        // Change the items when the subreddit is changed.
        subReddits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips the initial callback so setup does not send a second request alongside the
                // sections spinner's.
                if(mIsFirstTime) return;

                String redditChild = adapterView.getItemAtPosition(i).toString();
                String section = sections.getSelectedItem().toString();
                request(redditChild, section);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    private void setupSectionsSpinner(boolean mIsFirstTime) {
        if(getContext() == null) return;

        // The parameter shadows the field, so this assignment resets the flag before the listener
        // is attached.
        this.mIsFirstTime = mIsFirstTime;

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.cryptos_section_names,
                android.R.layout.simple_spinner_item);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        sections.setAdapter(adapter);

        // Change the items when the section is changed
        sections.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String section = adapterView.getItemAtPosition(i).toString();
                if(RedditSectionFragment.this.mIsFirstTime) {
                    // Uses SUBREDDIT_DEFAULT instead of the subreddit spinner's item on this one
                    // request, then clears the flag so later changes use both spinners.
                    request(SUBREDDIT_DEFAULT, section); // using default param on first time for default selection.
                    RedditSectionFragment.this.mIsFirstTime = false;
                } else {
                    String redditChild = subReddits.getSelectedItem().toString();
                    request(redditChild, section);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }

    /**
     * Both values become path segments of the request, e.g. "Bitcoin" and "Top" give
     * "bitcoin/top.json".
     */
    private void request(String redditChild, String section) {
        // Create a lower cased version of the two string so they match with the query options.
        String lowerCaseRedditChild = redditChild.toLowerCase();
        String lowerCaseSection = section.toLowerCase();

        // Show the progress.
        progress.setVisibility(View.VISIBLE);

        // Create the call object.
        if (currentCall != null) currentCall.cancel();
        Call<RedditResponse> call = redditService.getRedditResponse(lowerCaseRedditChild, lowerCaseSection);
        currentCall = call;

        // Go to the net and find the response.
        call.enqueue(new Callback<RedditResponse>() {
            // Both outcomes are posted as sticky events, so a subscriber registered after the
            // callback still receives them.
            @Override
            public void onFailure(@NonNull Call<RedditResponse> call, @NonNull Throwable t) {
                if (call.isCanceled()) return;
                EventBus.getDefault().postSticky(new OnRedditResponseFailureEvent());
            }

            @Override
            public void onResponse(@NonNull Call<RedditResponse> call, @NonNull Response<RedditResponse> response) {
                if (call.isCanceled()) return;
                // Save the response to var and check if we get what we expect from the server.
                RedditResponse redditResponse = response.body();
                // Retrofit gives a null body for unsuccessful responses. Any missing level counts
                // as failure, so the success handler can walk the chain without checks.
                if (redditResponse == null || redditResponse.getRedditResponseData() == null || redditResponse.getRedditResponseData().getChildren() == null) {
                    EventBus.getDefault().postSticky(new OnRedditResponseFailureEvent());
                } else {
                    // Everything was fine with the response, so we broadcast it to anyone who listens to it.
                    EventBus.getDefault().postSticky(new OnRedditResponseSuccessEvent(redditResponse));
                }
            }
        });
    }

    /**
     * Removes the sticky event at once so the next registration does not deliver it again. Runs on
     * the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnRedditResponseSuccessEvent(OnRedditResponseSuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        progress.setVisibility(View.GONE);
        failureMessage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        List<RedditChild> children = event.getRedditResponse().getRedditResponseData().getChildren();
        // Each success builds a fresh adapter and layout manager rather than reusing the previous
        // ones.
        adapter = new RedditAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.update(children);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnRedditResponseFailureEvent(OnRedditResponseFailureEvent event) {
        // Removing the event at once keeps a later registration from showing this failure again.
        EventBus.getDefault().removeStickyEvent(event);
        progress.setVisibility(View.GONE);
        failureMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
