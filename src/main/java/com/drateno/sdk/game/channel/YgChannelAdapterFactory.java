/*
 * Chooses the pay channel for the game and hands out that channel's adapters. ChannelConfigInfo
 * reads drateno_4_game_common_config once, creates every class in
 * YgIChannelConst.channelClassNames that can be loaded, and keeps the supported ones.
 * ChannelManage works out the matching channel id on each model lookup, trying the specific
 * config, the online switch, the default channel with a network, then operator and priority. It
 * caches one YgChannelAdapterModel per id. The outer singleton forwards to these two, and
 * destroyChannel drops both so the next lookup rebuilds them from the config.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.talaya.share.android.utils.RR;
import com.talaya.share.android.utils.YLog;
import com.talaya.share.utils.OperatorUtils;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;
import com.drateno.sdk.game.umeng.YgOnlineConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class YgChannelAdapterFactory implements IAdapterFactory,
		YgIChannelConst, YgIinstanceManage {
	private static final String TAG = "YgChannelAdapterFactory";
	private static YgChannelAdapterFactory instance;

	private YgChannelAdapterFactory() {
	}

	/**
	 * Created on first use and registered with YgInstanceManage under this class name;
	 * destroyInstance only clears the static field, so the next getInstance creates and registers
	 * a new one.
	 */
	public static YgChannelAdapterFactory getInstance() {
		if (instance == null) {
			instance = new YgChannelAdapterFactory();
			YgInstanceManage.getInstance().addManage(
					YgChannelAdapterFactory.class.getName(), instance);
		}
		return instance;
	}

	private static YgChannelAdapterBase getOtherProgramChannelAdapter(
			String name) {
		YgChannelAdapterBase adapter = null;
		try {
			// Any failure, such as a class that is not in the app or is not a channel adapter, is
			// logged and gives null, so getAllChannelAdapters skips that channel.
			adapter = (YgChannelAdapterBase) Class.forName(name).newInstance();
		} catch (Exception e) {
			Log.w("aaa", "pkgname has not sdk");
			return null;
		}
		return adapter;
	}

	@SuppressWarnings("deprecation")
	private static boolean isConnectingToInternet(Context _context) {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// True as soon as any network reports CONNECTED; no manager or no network list means
			// false.
			NetworkInfo[] networkInfo = connectivity.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 游戏退出时清理计费渠道数据，避免退出游戏后再进入游戏时仍然使用旧的配置数据。
	 */
	public void destroyChannel() {
		// ChannelManage first calls destroy on each cached basic adapter; with both singletons
		// cleared, the next lookup rereads the config and rebuilds the models.
		ChannelManage.getInstance().destroy();
		ChannelConfigInfo.getInstance().destroy();
	}
	
	@Override
	public void destroyInstance() {
		instance = null;
	}

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context _context) {
		// Each getter that goes through getCurChannelModel recomputes the matching id, which also
		// reapplies the online switch, before using the cached model.
		return ChannelManage.getInstance().getCurChannelModel(_context)
				.getBasicAdapter();
	}

	public YgChannelAdapterBase getChannelAdapter(int channelId) {
		return ChannelConfigInfo.getInstance().getChannelAdapter(channelId);
	}

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context _context) {
		return ChannelManage.getInstance().getCurChannelModel(_context)
				.getCommunityAdapter();
	}

	public YgChannelAdapterBase getCurChannelAdapter(Context _context) {
		return ChannelManage.getInstance().getCurChannelModel(_context)
				.getChannelAdapter();
	}

	/**
	 * 获取配置中指定的计费渠道ID
	 */
	public int getPayChannelId() {
		return ChannelConfigInfo.getInstance().getPayChannelId();
	}

	/**
	 * 获取当前计费渠道名称
	 */
	public String getPayChannelName(Context context){
		YgChannelAdapterBase channelAdapter = ChannelManage.getInstance()
				.getCurChannelModel(context).getChannelAdapter();
		String channelName = "";
		if(channelAdapter != null){
			channelName = channelAdapter.getChannelName();
		}
		return channelName;
	}
	
	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context _context) {

		YgChannelAdapterModel curChannelModel = ChannelManage.getInstance()
				.getCurChannelModel(_context);

		YgChannelAdapterBase channelAdapter = curChannelModel
				.getChannelAdapter();
		// Returns null when no channel adapter matched or the matched channel rejects the device's
		// operator, so callers can get no pay adapter.
		if (channelAdapter == null || !channelAdapter.isMatchedOperator(_context)) {
			return null;
		}
		return curChannelModel.getSmsPayAdapter();
	}

	public boolean isSpecificPayChannelId() {
		return ChannelConfigInfo.getInstance().isSpecificPayChannelId();
	}

	/**
	 * supportChannels is the working list that umChannelSwitch can shrink; allSupportChannels
	 * keeps the full configured list it is restored from.
	 */
	private static class ChannelConfigInfo {
		private static ChannelConfigInfo instance;

		private int mPayChannelId;
		private String mPayChannelName;
		private ArrayList<YgChannelAdapterBase> supportChannels = new ArrayList<YgChannelAdapterBase>();
		private ArrayList<YgChannelAdapterBase> allSupportChannels = new ArrayList<YgChannelAdapterBase>();
		/**
		 * True only when channels 1 and 32 are both supported; computed once here, it decides
		 * whether umChannelSwitch does anything.
		 */
		private boolean isSupportAllCM = false;
		private ChannelConfigInfo() {
			// Reads the config through the application context, not the caller's context.
			readSupportPayChannel(Drateno4GameApplication.getContext());
			
			if (isSupportChannel(1) && isSupportChannel(32)) {
				isSupportAllCM = true;
			}
		}

		private ArrayList<YgChannelAdapterBase> getAllChannelAdapters() {
			int size = YgIChannelConst.channelClassNames.length;
			ArrayList<YgChannelAdapterBase> allChannels = new ArrayList<YgChannelAdapterBase>();
			for (int i = 0; i < size; i++) {
				YgChannelAdapterBase adapter = YgChannelAdapterFactory
						.getOtherProgramChannelAdapter(YgIChannelConst.channelClassNames[i]);
				if (adapter != null) {
					allChannels.add(adapter);
				}

			}

			return allChannels;
		}

		public static ChannelConfigInfo getInstance() {
			if (instance == null) {
				instance = new ChannelConfigInfo();
			}
			return instance;
		}

		/**
		 * The first adapter whose name equals payChannelName gives the id. An empty name returns 0
		 * without logging; an unknown name logs an error and also returns 0, which leaves the
		 * non-specific mode in effect.
		 */
		private int getPayChannelIdFromName(
				ArrayList<YgChannelAdapterBase> allChannels, String payChannelName) {
			if (payChannelName == null || payChannelName.length() == 0) {
				return 0;
			}
			int size = allChannels.size();
			int payChannelId = 0;
			for (int i = 0; i < size; i++) {
				YgChannelAdapterBase channelAdapter = allChannels.get(i);
				if (channelAdapter != null
						&& channelAdapter.getChannelName().equals(
								payChannelName)) {
					payChannelId = channelAdapter
							.getChannelId();
					break;
				}
			}
			if(payChannelId <= 0){
				YLog.e(TAG, "specific pay channel name error");
			}
			return payChannelId;
		}

		private String getVersionName(Context context) throws Exception {

			// 获取packagemanager的实例

			PackageManager packageManager = context.getPackageManager();

			// getPackageName()是当前应用的包名

			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

			return packInfo.versionName;

		}

		/**
		 * 读取配置文件中支持的计费渠道信息.
		 * 从 drateno_4_game_common_config.properties 中读
		 */
		private void readSupportPayChannel(Context context) {
			Properties prop = new Properties();
			try {
				int configResId = RR.raw(context,
						"drateno_4_game_common_config");
				// An IOException here is printed and leaves both lists empty and the pay channel
				// id at 0, so no channel is supported.
				prop.load(context.getResources().openRawResource(configResId));

				ArrayList<YgChannelAdapterBase> allChannels = getAllChannelAdapters();
				int allCount = allChannels.size();

				/**
				 * payChannelName 是 指定的计费渠道名称 如果这个不为空且有效则使用该字段指定的支付渠道 如果
				 * payChannelName 不为空，但无效则返回错误；
				 * 如果payChannelName为空则使用下面 usePayChannels 方式选择计费渠道
				 * */
				mPayChannelName = prop.getProperty("payChannelName", "");
				mPayChannelId = getPayChannelIdFromName(allChannels,
						mPayChannelName);

				// Specific mode keeps only the adapter whose id equals the configured one, and
				// usePayChannels is not read.
				if (mPayChannelId > 0) {
					/*
					 * 配置指定的计费渠道 则只有指定渠道有效 其他渠道全部忽略
					 */
					for (int i = 0; i < allCount; i++) {
						YgChannelAdapterBase loopChanneladapter = allChannels
								.get(i);
						int loopChannelId = loopChanneladapter
								.getChannelId();
						if (loopChannelId == mPayChannelId) {
							supportChannels.add(loopChanneladapter);
							allSupportChannels.add(loopChanneladapter);
						}
					}
				} else {
					/*
					 * 配置支持计费的列表 是模糊匹配名称方式配置
					 */
					String usePayChannels = prop.getProperty(
							"usePayChannels", "");
					for (int i = 0; i < allCount; i++) {
						YgChannelAdapterBase loopChanneladapter = allChannels
								.get(i);
						// Substring match: with usePayChannels "cmcc,foo" the channel named "cmcc"
						// is kept, and so is any channel whose name appears anywhere in the
						// string, even inside a longer name.
						if (usePayChannels != null
								&& usePayChannels.indexOf(loopChanneladapter
										.getChannelName()) != -1) {
							supportChannels.add(loopChanneladapter);
							allSupportChannels.add(loopChanneladapter);
						}
					}
				}

			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		public void destroy() {
			instance = null;
		}

		public YgChannelAdapterBase getChannelAdapter(int channelId) {
			// 0 never matches; otherwise this returns the first supported adapter with that id, or
			// null, including for a channel that umChannelSwitch removed.
			if (channelId == 0) {
				return null;
			}
			for (int i = 0, count = supportChannels.size(); i < count; i++) {
				YgChannelAdapterBase loopAdapter = supportChannels.get(i);
				if (loopAdapter.getChannelId() == channelId) {
					return supportChannels.get(i);
				}
			}
			return null;
		}

		public int getPayChannelId() {
			return mPayChannelId;
		}

		/**
		 * Returns the list itself, so callers see later changes made by umChannelSwitch.
		 */
		public List<YgChannelAdapterBase> getSupportChannels() {
			return supportChannels;
		}

		/**
		 * 是否指定计费渠道模式生成的信息
		 * 
		 * @return ture 指定渠道模式 false 非指定渠道模式
		 */
		public boolean isSpecificPayChannelId() {
			return mPayChannelId > 0;
		}

		public boolean isSupportChannel(int channelId) {
			if (channelId == 0) {
				return false;
			}
			for (int i = 0, count = supportChannels.size(); i < count; i++) {
				YgChannelAdapterBase loopAdapter = supportChannels.get(i);
				if (loopAdapter.getChannelId() == channelId) {
					return true;
				}
			}
			return false;
		}

		public void umChannelSwitch(Context context) {
			/*
			 * 同时支持两个移动计费渠道时，根据在线配置移除其中一个
			 */
			if (!isSupportAllCM) {
				return;
			}
			// Rebuilt from allSupportChannels on each call, so repeated lookups remove at most one
			// channel from the configured list instead of adding up removals.
			supportChannels.clear();
			int count = allSupportChannels.size();
			for(int i = 0; i < count; i++){
				supportChannels.add(allSupportChannels.get(i));
			}
			
			String publishChannelName = YgBuild.getPublishChannelName(context);
			String versionName = null;
			try {
				versionName = getVersionName(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The key is payname_cm_ plus publish channel, "_" and version name, e.g. channel
			// "abc" and version "1.0" give payname_cm_abc_1.0; a failed version lookup puts the
			// text null into the key.
			String paySwitch = YgOnlineConfig.getInstance().getOnlineConfigInfo(
					context, "payname_cm_" + publishChannelName + "_"
							+ versionName);

			// Value "cmcc" selects 32 for removal and "cmmm" selects 1; an empty or missing value
			// also selects 32, and any other value selects 0, which keeps both channels.
			int selectPayChannel = 0;
			if (paySwitch != null && paySwitch.length() > 0) {
				if (paySwitch.equals("cmcc")) {
					selectPayChannel = 32;
				} else if (paySwitch.equals("cmmm")) {
					selectPayChannel = 1;
				}
			} else {
				selectPayChannel = 32;
			}
			
			if (selectPayChannel > 0) {
				// Removes one matching entry, scanning from the end; e.g. after "cmcc", channel 32
				// is gone and channel 1 remains.
				for (int i = supportChannels.size() - 1; i >= 0; i--) {
					if (supportChannels.get(i).getChannelId() == selectPayChannel) { // 有相同的计费渠道
						supportChannels.remove(i); // 删除所选配置的计费渠道
						break;
					}
				}
			}
		}
	}

	private static class ChannelManage {
		private static ChannelManage instance;
		/**
		 * Built models keyed by matched channel id; each id gets one model, which is reused until
		 * destroy.
		 */
		private Map<Integer, YgChannelAdapterModel> mChannelList = new HashMap<Integer, YgChannelAdapterModel>();

		public static ChannelManage getInstance() {
			if (instance == null) {
				instance = new ChannelManage();
			}

			return instance;
		}

		/**
		 * 获得匹配的计费渠道ID
		 * 
		 * 如果有配置生效的指定渠道则使用指定渠道
		 * 
		 * 支持默认渠道且网络畅通则使用默认渠道
		 * 
		 * 否则按运营商匹配，运营商没有对应渠道时取优先级最高的渠道
		 */
		private static int getMatchChannelId(Context _context) {

			int channelId;
			// Kept when channel 256 is supported and some network is connected, unless a specific
			// pay channel is configured.
			int matchChannelId = 256; // 默认渠道

			// 在线配置指定计费渠道 优先在线配置
			ChannelConfigInfo.getInstance().umChannelSwitch(_context);

			// Read after umChannelSwitch has adjusted the list; in non-specific mode this id is
			// not positive and serves only as the last fallback.
			channelId = ChannelConfigInfo.getInstance().getPayChannelId();
			boolean isSpecificChannelId = ChannelConfigInfo.getInstance()
					.isSpecificPayChannelId();// 有配置生效的指定计费渠道,使用指定的计费渠道
			if (isSpecificChannelId) { // 有配置生效的指定计费渠道,使用指定的计费渠道
				matchChannelId = channelId;
			} else if (!ChannelConfigInfo.getInstance().isSupportChannel(256)
					|| !YgChannelAdapterFactory.isConnectingToInternet(_context)) {
				// 不支持默认渠道或网络不通时匹配运营商，
				// 运营商没有支持的计费渠道则按优先级选择
				
				int operatorId = OperatorUtils.getOperatorChannelId(_context);
				// Stays the non-positive configured id when neither the operator nor any priority
				// picks a channel.
				matchChannelId = channelId;

				// When the operator id is itself a supported channel id, it is used directly (else
				// branch); otherwise the first adapter whose getIdOfOperator equals it wins and
				// returns at once.
				if (!ChannelConfigInfo.getInstance().isSupportChannel(
						operatorId)) {
					List<YgChannelAdapterBase> supportChannels = ChannelConfigInfo
							.getInstance().getSupportChannels();
					int count = supportChannels.size();
					for (int i = 0; i < count; i++) {
						YgChannelAdapterBase loopAdapter = supportChannels
								.get(i);
						if (loopAdapter.getIdOfOperator() > 0) {
							if (loopAdapter.getIdOfOperator() == operatorId) {
								/**
								 * 运营商配置到计费渠道中，使用命中的计费渠道
								 */
								matchChannelId = loopAdapter
										.getChannelId();
								return matchChannelId;
							}
						}
					}

					/**
					 * 取配置优先级别最大的 作为优先匹配渠道
					 */
					int maxLevel = 0;
					// The highest positive priority wins, and ties keep the earlier adapter; e.g.
					// priorities 0, 96, 50 pick the channel with 96.
					for (int i = 0; i < count; i++) {
						YgChannelAdapterBase loopAdapter = supportChannels
								.get(i);
						int loopPriority = loopAdapter
								.getNoMatchPriority();
						if(loopPriority > 0){
							
							if (loopPriority > maxLevel) {
								maxLevel = loopPriority;
								matchChannelId = loopAdapter
										.getChannelId();
							}
						}
						
					}

				} else {
					matchChannelId = operatorId;
				}

			}
			return matchChannelId;
		}

		public void destroy() {
			Set<Entry<Integer, YgChannelAdapterModel>> channelSet = mChannelList
					.entrySet();
			Iterator<Entry<Integer, YgChannelAdapterModel>> iterator = channelSet
					.iterator();
			while (iterator.hasNext()) {
				Entry<Integer, YgChannelAdapterModel> entry = iterator.next();
				// Only the basic adapters receive destroy; the map is dropped along with the
				// instance.
				YgBasicAdapterBase basicAdapter = entry.getValue()
						.getBasicAdapter();
				if (basicAdapter != null) {
					basicAdapter.destroy();
				}
			}
			instance = null;
		}

		public YgChannelAdapterModel getCurChannelModel(Context _context) {
			// Because models are cached per matched id, a change of id, such as the network coming
			// up, switches to another model while the previous one stays cached.
			int channelId = getMatchChannelId(_context);
			YgChannelAdapterModel curModel;
			if (mChannelList.containsKey(channelId)) {
				curModel = mChannelList.get(channelId);
			} else {
				curModel = YgChannelAdapterModel.createChannelModel(_context,
						channelId);
				// A null model is logged and not cached, so the next call tries to build it again;
				// this call returns null.
				if (curModel == null) {
					Log.e(TAG, "has not supported pay channel");
				} else {
					mChannelList.put(channelId, curModel);
				}
			}
			return curModel;
		}
	}
}
