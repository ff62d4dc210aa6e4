/*
 * Screen that takes a serialized MenuEntity from the "MenuEntity" intent extra, shows its name as
 * the title and adds a FiveNewsItemFragment for that menu's id and name into the container. The
 * back view is the only one wired to onClick, which closes the screen.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.FiveNewsItemFragment;
import com.wondertek.cj_yun.R;

/**
 * One menu's news list under its name.
 */
public class FindNewsContainersActivity extends BaseActivity {
    private MenuEntity menuEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_news_containers;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs before setContentView in BaseActivity.onCreate; initView and afterViewInit
        // dereference menuEntity, so the extra must be present.
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected void initView() {
        findView(R.id.back).setOnClickListener(this);
        TextView title = findView(R.id.title);
        title.setText(menuEntity.getName());
    }

    @Override
    protected void afterViewInit() {
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                FiveNewsItemFragment.withMenu(new FiveNewsItemFragment(), menuEntity.getMenuid(), menuEntity.getName())).commit();
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen, since only the back view registers this listener.
        finish();
    }
}
