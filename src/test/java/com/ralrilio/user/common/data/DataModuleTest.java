/*
 * Tests how DataModule persists the login, the channel id and saved dictionaries. restart() nulls
 * the singleton's static field by reflection. The next getInstance() then builds a new object that
 * sees only what was written to storage, as a new process would. Login goes through the shared
 * login helper, and logout through GlobeConfig.
 */
package com.ralrilio.user.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.bean.LevelBean;
import com.ralrilio.user.module.login.util.LoginDataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

public class DataModuleTest extends JobHarness {

    /** A new process: DataModule holds nothing, everything comes from the store. */
    private static void restart() throws Exception {
        // Depends on the static field being named instance; passing null as the target of set() is
        // how a static field is written.
        Field instance = DataModule.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void storedLoginSurvivesRestartAndLogoutClearsIt() throws Exception {
        login("zhangsan", "123456");
        restart();
        // After the reset, the user name and chosen branch id are read back from storage, and the
        // branch object carries the same id B01.
        assertEquals("zhangsan", DataModule.getInstance().getLoginUserInfo().getUserName());
        assertEquals("B01", DataModule.getInstance().getLoginUserInfo().getChooseFJXXID());
        assertEquals("B01", DataModule.getInstance().getBranch().getBranchOfficeId());
        // logout as the mine tab does it
        GlobeConfig.logout();
        // A second reset checks that logout removed the stored login and not only the cached one:
        // DataModule and GlobeConfig then both report no user.
        restart();
        assertNull(DataModule.getInstance().getLoginUserInfo());
        assertNull(GlobeConfig.getUser());
    }

    @Test
    public void channelIdComesFromTheStringResource() {
        String channel = RuntimeEnvironment.getApplication().getString(R.string.channelID);
        // The channel id is the integer parse of the channelID string resource, and GlobeConfig
        // reports the same value.
        assertEquals(Integer.parseInt(channel), DataModule.getInstance().getChannelId());
        assertEquals(Integer.parseInt(channel), GlobeConfig.getChannel());
    }

    @Test
    public void savedDictionaryLoadsBack() {
        Gson gson = new Gson();
        // Gson parses the JSON into a raw List of maps with numbers as doubles; saveList stores it
        // under "levels", and loadDict reads it back as LevelBean objects, so id 2 returns as
        // Integer 2.
        LoginDataUtil.getInstance().saveList(gson.fromJson(
                "[{\"id\":1,\"name\":\"一级\"},{\"id\":2,\"name\":\"二级\"}]", List.class), "levels");
        List<LevelBean> levels = DataModule.loadDict("levels", LevelBean.class);
        assertEquals(2, levels.size());
        assertEquals(2, levels.get(1).getId().intValue());
        assertEquals("二级", levels.get(1).getName());
        // a newer dictionary replaces the file; an empty one keeps it
        LoginDataUtil.getInstance().saveList(gson.fromJson("[{\"id\":3,\"name\":\"三级\"}]", List.class), "levels");
        // The empty list saved last must not overwrite the one-entry list saved just before it.
        LoginDataUtil.getInstance().saveList(gson.fromJson("[]", List.class), "levels");
        levels = DataModule.loadDict("levels", LevelBean.class);
        assertEquals(1, levels.size());
        assertEquals("三级", levels.get(0).getName());
        // A key that was never saved gives null, not an empty list.
        assertNull(DataModule.loadDict("hospitals", LevelBean.class));
    }
}
