/*
 * Fragment that shows the timer screen, passing the "source" value from its arguments to a
 * TimerViewModel bound to the inflated layout.
 */
package com.jalvavo.music.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.ActivityTimerBinding;
import com.jalvavo.music.event.VideoMessageEvent;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.module.timer.PlayingState;
import com.jalvavo.music.module.video.VideoManager;
import com.jalvavo.music.viewmodels.TimerViewModel;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;

public class TimerFragment extends BaseFragment {

    private ActivityTimerBinding binding;
    private TimerViewModel viewModel;

    /**
     * Copies the intent's "source" extra, or -1 when it is absent, into the arguments.
     * onCreateView reads it back from there, so the fragment has to be created here.
     */
    public static TimerFragment newInstance(Intent intent) {
        int source = intent.getIntExtra("source", -1);
        Bundle bundle = new Bundle();
        TimerFragment timerFragment = new TimerFragment();
        bundle.putInt("source", source);
        timerFragment.setArguments(bundle);
        return timerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_timer, container, false);
        viewModel = new TimerViewModel(getContext(), getArguments().getInt("source"));
        viewModel.setBinding(binding);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the playing state before leaving the screen.
                PlayingState.setState(null);
                onBackPressed();
            }
        });
        return binding.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // Pops the fragment first, then posts a VideoMessageEvent only while a video is playing.
        // Returning true marks the back press as handled.
        popBack();
        if (VideoManager.getInstance().isPlaying()) {
            EventBus.getDefault().post(new VideoMessageEvent(7));
        }
        return true;
    }
}
