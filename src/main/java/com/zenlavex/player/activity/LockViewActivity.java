/*
 * Draws and checks the pattern that guards the private folder, or records a new one. When a
 * pattern is stored and no "RESET" extra is given, a matching drawing opens the private folder and
 * closes this screen. Otherwise the pattern is drawn twice: the first drawing is held in
 * firstPattern, and a matching second drawing is saved through PasswordStore. After saving, reset
 * mode just closes, and first-time setup opens the private folder. Any mismatch clears
 * firstPattern, so the two-step entry starts over.
 */
package com.zenlavex.player.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.util.ThemeUtil;
import com.zenlavex.player.patternview.PatternView;
import com.zenlavex.player.util.PasswordStore;
import com.zenlavex.player.util.ToastUtil;

/**
 * 手势密码
 * 第一次进来的时候，没有之前缓存记录
 * 1 保存记录
 * 2 验证记录
 * 也可能是，修改密码进来的
 * 1 绘制新图案
 * 2 确认并保存新记录
 */
public class LockViewActivity extends BaseActivity {
    private PatternView patternView;
    private TextView noticeText;
    private boolean isResetMode;//是否是修改记录
    private String firstPattern; //第一次记录图案
    private String savedPattern;//密码锁中保存的图案


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_back:
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockview);
        findViewById(R.id.ll_back).setOnClickListener(this);
        patternView = (PatternView) findViewById(R.id.patternView);
        patternView.setTactileFeedbackEnabled(false);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        // Read once at creation. Every successful save ends with this screen finishing, so the
        // value is not needed again.
        savedPattern = PasswordStore.getPassword();
        // The extras may be absent. In that case reset mode stays false and the screen either
        // verifies or does first-time setup.
        if (intentBundle != null) {
            isResetMode = intentBundle.getBoolean("RESET");
        }
        if (!TextUtils.isEmpty(savedPattern) && !isResetMode) {
            noticeText.setText("Draw your pattern");
        } else {
            noticeText.setText("Draw a pattern");
        }
        // The path, dots and circles all use the current theme color.
        patternView.setPathColor(ThemeUtil.getThemeColor(this));
        patternView.setDotColor(ThemeUtil.getThemeColor(this));
        patternView.setCircleColor(ThemeUtil.getThemeColor(this));
        patternView.setOnPatternDetectedListener(new PatternView.OnPatternDetectedListener() {
            @Override
            public void onPatternDetected() {
                String currentPattern = patternView.getPatternString();
                // A pattern must split into at least four "&"-separated parts. For example,
                // "a&b&c" gives three parts and is rejected, and the drawing is cleared.
                if (currentPattern.split("&").length <= 3) {
                    ToastUtil.show("Pattern is too short");
                    patternView.clearPattern();
                } else {
                    //已有保存的图案且不是修改模式，则验证，成功后进入私密文件夹
                    if (savedPattern != null && !isResetMode) {
                        // The comparison is an exact string match of the new drawing against the
                        // stored value.
                        if (savedPattern.equals(patternView.getPatternString())) { //验证成功
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("PRIVATE_FOLDER", true);
                            openActivityWithExtrasAndFinish(LocalVideoListActivity.class, bundle);
                        } else {
                            ToastUtil.show("Wrong,try Again");
                            noticeText.setText("Wrong,try Again");
                            noticeText.setText("Draw your pattern");
                            // Clearing firstPattern here keeps a failed check from leaving any
                            // setup state behind.
                            firstPattern = null;
                            patternView.clearPattern();
                        }
                    } else {
                        if (firstPattern == null) {//第一次设置，提示再次输入一次确认
                            firstPattern = patternView.getPatternString();
                            patternView.clearPattern();
                            noticeText.setText("Confirm your pattern");
                        } else {
                            if (firstPattern.equals(patternView.getPatternString())) {//两次一致则保存；修改模式下关闭，否则进入私密文件夹
                                // The confirmed pattern replaces any stored one, which is how
                                // reset mode changes the password.
                                PasswordStore.savePassword(firstPattern);
                                if (isResetMode) {
                                    finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("PRIVATE_FOLDER", true);
                                    openActivityWithExtrasAndFinish(LocalVideoListActivity.class, bundle);
                                }

                            } else {
                                ToastUtil.show("Wrong,try Again");
                                noticeText.setText("Wrong,try Again");
                                noticeText.setText("Draw a pattern");
                                firstPattern = null;
                                patternView.clearPattern();
                            }


                        }
                    }
                }
            }
        });
    }
}
