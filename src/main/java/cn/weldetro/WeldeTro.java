/*
 * Application subclass whose onCreate fills static fields that the rest of the app can read:
 * default preferences, the application context, the screen size in DimensionUtils, a DataApi, the
 * database handle and a configured BitmapUtils. The order of steps matters, since both the
 * database and the bitmap loader are built from appContext, and the login flag is read from
 * preferences.
 */
package cn.weldetro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.weldetro.entity.MarketingClassEntity;
import cn.weldetro.entity.MenuEntity;
import cn.weldetro.animation.BitmapConfigs;
import cn.weldetro.animation.DimensionUtils;
import cn.weldetro.animation.StringUtils;
import cn.weldetro.http.DataApi;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DaoConfig;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class WeldeTro extends Application {

    // 数据库实例
    public static DbUtils dbUtils;

    // 是否登录为真
    public static boolean loggedIn = false;

    public static DataApi dataApi;
    public static BitmapUtils bitmapUtils;

    public static SharedPreferences preferences;

    public static Context appContext;
    public static float density;


    private void initDatabase() {
        DaoConfig daoConfig = new DaoConfig(appContext);
        daoConfig.setDbName("marketing");
        daoConfig.setDbVersion(9);
        dbUtils = DbUtils.create(daoConfig);

        try {
            // The menu is seeded only when its table is missing, so the asset rows are saved once
            // and later starts keep whatever rows exist.
            if (!dbUtils.tableIsExist(MenuEntity.class)) {

                // 读取初始菜单数据
                List<MenuEntity> categories = MenuEntity.asJSONArray(StringUtils.readAsset("menu.json"));
                // 保存初始菜单
                dbUtils.saveAll(categories);

            }
            Log.e("classIsExist", "class table create is:" + dbUtils.tableIsExist(MarketingClassEntity.class));



        } catch (DbException e) {
            // A database failure is only printed, so dbUtils stays assigned and startup continues.
            e.printStackTrace();
        }
    }

    private void initBitmapUtils() {
        bitmapUtils = BitmapConfigs.createBitmapUtils(appContext);
        // 设置默认图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.marketing_img_loading_defalut);
        // 加载失败图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.marketing_img_loading_error);
        // 图片的展示效果
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        // 图片的最大尺寸
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(appContext).scaleDown(3));

    }

    private void refreshLoginState() {
        String username = preferences.getString("username", "");
        String token = preferences.getString("mobile_token", "");
        // A missing key falls back to "", so the user counts as logged in only when both the saved
        // username and token are non-empty.
        if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(token)) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 获取首选项
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        appContext = getApplicationContext();

        // 获取屏幕尺寸
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();

        DimensionUtils.screenWidth = metrics.widthPixels;
        DimensionUtils.screenHeight = metrics.heightPixels;

        dataApi = new DataApi();

        // Must follow the appContext assignment, because both init methods read it.
        initDatabase();
        initBitmapUtils();
        refreshLoginState();
    }

}
