package com.myphotokeyboard.theme_keyboard.newgbuter.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

import unnamed.SettingsWatcherTask;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Timer().schedule(new SettingsWatcherTask(this, false), 0, 500);
    }

}
