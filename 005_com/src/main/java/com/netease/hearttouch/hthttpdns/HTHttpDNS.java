/*
 * Resolves hostnames to IP address lists through an HTTP DNS server, keeping a cache in memory
 * that is split by network type and stored encrypted in shared preferences. A lookup serves
 * unexpired cached entries directly and schedules a background refresh, on a pool of three
 * threads, for entries close to expiry. If any requested host is missing or expired, the lookup
 * blocks on one query to the server and then answers from the updated cache. mQueryingHostnameMap
 * records pending refreshes so that the same host is not queued twice, and writes to both maps
 * happen under the class lock. init must run before getInstance.
 */
package com.netease.hearttouch.hthttpdns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.hearttouch.hthttpdns.http.HttpEngine;
import com.netease.hearttouch.hthttpdns.http.HttpException;
import com.netease.hearttouch.hthttpdns.model.DNSEntity;
import com.netease.hearttouch.hthttpdns.utils.CryptoUtil;
import com.netease.hearttouch.hthttpdns.utils.NetworkUtil;
import com.netease.hearttouch.hthttpdns.utils.SpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTHttpDNS {
    private static final String TAG = HTHttpDNS.class.getSimpleName();
    private static final String SP_DNS_KEY = "dns_cache";
    private static final String DNS_HTTP_URL = "http://203.0.113.8/d";
    public static final String SP_SERVER_KEY = "dns_server_url";

    /**
     * The outer key is the network type string from NetworkUtil and the inner key is the hostname;
     * parseNetworkData and parseSpData replace a whole inner map at a time under the class lock.
     */
    private Map<String, Map<String, DNSEntity>> mDNSCacheMap = new HashMap<String, Map<String, DNSEntity>>();
    /**
     * At most three background refreshes run at once; further QueryRunnables wait in the pool's
     * queue.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(3);
    /**
     * Holds hostnames whose background refresh is pending, keyed by network type; only one type is
     * ever kept, because recording a new type clears the map first.
     */
    Map<String, Set<String>> mQueryingHostnameMap = new HashMap<String, Set<String>>();
    /**
     * Thread-local so that the network type a thread reads at the start of a lookup is the one
     * parseNetworkData later writes under, even while pool threads set their own value.
     */
    ThreadLocal<String> mCurrentNetworkType = new ThreadLocal<String>();
    private static HTHttpDNS sInstance = null;
    static Context sContext = null;
    /**
     * Runs only from getInstance, after init has set sContext, and loads the persisted cache
     * before the first lookup.
     */
    private HTHttpDNS() {
        SpHelper.init(sContext);
        parseSpData();
    }

    /**
     * Keeps the application context, not the given one; a null argument is ignored and any earlier
     * context stays in place.
     */
    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Throws until init has stored a context; the first call after that builds the instance, which
     * also loads the stored cache.
     */
    public static HTHttpDNS getInstance() {
        if (sContext == null) {
            throw new RuntimeException("must init the HTHttpDNS before use...");
        }
        if (sInstance == null) {
            synchronized (HTHttpDNS.class) {
                if (sInstance == null) {
                    sInstance = new HTHttpDNS();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the first address of the host's list, or null for an empty name or when no unexpired
     * entry could be obtained.
     */
    public String getInetAddressByHostName(String hostName) {
        if (!TextUtils.isEmpty(hostName)) {
            List<String> ipList = getInetAddressListByHostName(hostName);
            if (ipList != null && !ipList.isEmpty()) {
                return ipList.get(0);
            }
        }
        return null;
    }

    /**
     * Keeps only the first address per host; hosts without a result are left out, and an empty map
     * is returned as null.
     */
    public Map<String, String> getInetAddressByHostName(List<String> hostNames) {
        if (hostNames == null || hostNames.size() == 0) {
            return null;
        }

        Map<String, List<String>> hostIps = getInetAddressListByHostName(hostNames);
        if (hostIps == null || hostIps.isEmpty()) {
            return null;
        }

        Map<String, String> ipsMap = new HashMap<String, String>();
        for (String hostname : hostIps.keySet()) {
            List<String> ipList = hostIps.get(hostname);
            if (ipList != null && !ipList.isEmpty()) {
                ipsMap.put(hostname, ipList.get(0));
            }
        }
        return ipsMap.isEmpty() ? null : ipsMap;
    }

    /**
     * Wraps the name in a one-element list; returns null when that host has no unexpired entry.
     */
    public List<String> getInetAddressListByHostName(String hostname) {
        if (!TextUtils.isEmpty(hostname)) {
            List<String> hostnameList = new ArrayList<String>();
            hostnameList.add(hostname);
            Map<String, List<String>> hostIps = getInetAddressListByHostName(hostnameList);
            if (hostIps != null && !hostIps.isEmpty()) {
                return hostIps.get(hostname);
            }
        }
        return null;
    }

    public Map<String, List<String>> getInetAddressListByHostName(List<String> hostNames) {
        if (hostNames == null || hostNames.size() == 0) {
            return null;
        }

        Map<String, List<String>> resultMap = new HashMap<String, List<String>>();
        List<String> hostnameList = new LinkedList<String>();

        // The network type is read on every call; an empty string means no usable network, and the
        // lookup returns null without querying.
        mCurrentNetworkType.set(NetworkUtil.getNetworkType(sContext));
        if (TextUtils.equals(mCurrentNetworkType.get(), "")) {
            return null;
        }

        // Runs before the cache read so that entries stored under another wifi_ key are moved to
        // this key, already expired.
        checkCache(mCurrentNetworkType.get());

        if (mDNSCacheMap.containsKey(mCurrentNetworkType.get())) {
            Map<String, DNSEntity> dnsEntityMap = mDNSCacheMap.get(mCurrentNetworkType.get());
            Set<String> queryingHostnameSet = new HashSet<String>();
            // Scans requested hosts in order; the first missing or expired one clears the
            // collected results and stops the scan, so the call falls through to a blocking query.
            for (String host : hostNames) {
                if (!dnsEntityMap.containsKey(host)) {
                    //发现还有域名没缓存过，直接全部重新查询
                    resultMap.clear();
                    break;
                }
                DNSEntity dnsEntity = dnsEntityMap.get(host);
                List<String> ipsList = dnsEntity.getIps();
                if (ipsList == null ||
                        ipsList.isEmpty() ||
                        dnsEntity.getExpireIn() <= System.currentTimeMillis()) {
                    //发现还有域名没缓存过或者已经过期，直接全部重新查询
                    resultMap.clear();
                    queryingHostnameSet.clear();
                    break;
                }
                //当前缓存已存在且未过期，进行新鲜度计算
                resultMap.put(host, new ArrayList<String>(ipsList));
                // expireIn is in milliseconds, as it is compared with currentTimeMillis. With ttl
                // 600 the threshold is 150000; if 120000 ms remain, the host is returned from
                // cache and also queued for refresh.
                if (dnsEntity.getExpireIn() - System.currentTimeMillis() <= 250.0 * dnsEntity.getTtl()) {
                    queryingHostnameSet.add(host);
                }
            }

            if (!queryingHostnameSet.isEmpty()) {
                // Hosts already pending for this network type are dropped from the new set and the
                // rest are recorded, so two callers do not start the same refresh; if another type
                // was recorded, the map is reset to hold only this set object.
                synchronized (HTHttpDNS.class) {
                    if (mQueryingHostnameMap.containsKey(mCurrentNetworkType.get())) {
                        queryingHostnameSet.removeAll(mQueryingHostnameMap.get(mCurrentNetworkType.get()));
                        mQueryingHostnameMap.get(mCurrentNetworkType.get()).addAll(queryingHostnameSet);
                    } else {
                        mQueryingHostnameMap.clear();
                        mQueryingHostnameMap.put(mCurrentNetworkType.get(), queryingHostnameSet);
                    }
                }
                if (!queryingHostnameSet.isEmpty()) {
                    // QueryRunnable copies the set, so later changes to the pending map do not
                    // alter what it queries.
                    QueryRunnable queryRunnable = new QueryRunnable(this, queryingHostnameSet);
                    mExecutorService.execute(queryRunnable);
                }
            }
            // A non-empty result here means every requested host had an unexpired entry; it is
            // returned at once, with any refresh still running in the background.
            if (!resultMap.isEmpty()) {
                return resultMap;
            }

            // The blocking query sends every host cached for this network type plus the uncached
            // requested ones, so a single request refreshes the whole cache for this type.
            hostnameList.addAll(mDNSCacheMap.get(mCurrentNetworkType.get()).keySet());
            for (String hostname : hostNames) {
                if (!dnsEntityMap.containsKey(hostname)) {
                    hostnameList.add(hostname);
                }
            }
        } else {
            // With no cache for this network type, only the requested hosts are sent.
            hostnameList.addAll(hostNames);
        }

        // doQuery returns null on failure or when no server URL is set; the cache then stays as it
        // was and only entries that are still valid are returned.
        String responseStr = doQuery(hostnameList);
        if (!TextUtils.isEmpty(responseStr)) {
            //更新缓存
            parseNetworkData(responseStr);
        }

        // The result is built again from the updated cache; hosts the server did not return, or
        // whose entries are already expired, are left out.
        if (mDNSCacheMap.containsKey(mCurrentNetworkType.get())) {
            Map<String, DNSEntity> dnsEntityMap = mDNSCacheMap.get(mCurrentNetworkType.get());
            for (String host : hostNames) {
                if (dnsEntityMap.containsKey(host)) {
                    List<String> ipsList = dnsEntityMap.get(host).getIps();
                    if (ipsList != null &&
                            !ipsList.isEmpty() &&
                            dnsEntityMap.get(host).getExpireIn() > System.currentTimeMillis()) {
                        resultMap.put(host, new ArrayList<String>(ipsList));
                    }
                }
            }

            return resultMap.isEmpty() ? null : resultMap;
        }

        return null;
    }

    /**
     * 强制更新缓存中所有域名的IP
     */
    public void forceUpdate() {
        // Setting expireIn to now instead of removing entries keeps the hostnames to re-query,
        // while lookups see them as expired because the freshness check uses <=.
        if (!mDNSCacheMap.isEmpty()) {
            mCurrentNetworkType.set(NetworkUtil.getNetworkType(sContext));
            synchronized (HTHttpDNS.class) {
                long currentTime = System.currentTimeMillis();
                for (String keyType : mDNSCacheMap.keySet()) {
                    Map<String, DNSEntity> tempEntityMap = mDNSCacheMap.get(keyType);
                    for (String keyHost : tempEntityMap.keySet()) {
                        tempEntityMap.get(keyHost).setExpireIn(currentTime);
                    }
                }
            }
            // The expired state is saved before the network query, so it survives even if that
            // query fails.
            saveCacheToSp(dnsMapToJsonString());
            // Only the current network type's hosts are re-queried; other types stay expired until
            // a lookup under that type refreshes them.
            if (!TextUtils.equals(mCurrentNetworkType.get(), "")) {
                checkCache(mCurrentNetworkType.get());
                if (mDNSCacheMap.containsKey(mCurrentNetworkType.get())) {
                    String responseStr = doQuery(new LinkedList<String>(mDNSCacheMap.get(mCurrentNetworkType.get()).keySet()));
                    if (!TextUtils.isEmpty(responseStr)) {
                        parseNetworkData(responseStr);
                    }
                }
            }
        }
    }

    /**
     * Sends the hosts as a comma-joined POST body to the server URL stored in preferences; returns
     * null for an empty list, a missing URL, an empty response, or an IO or HTTP error, which are
     * only logged.
     */
    final String doQuery(List<String> hostNames) {
        String result = null;
        String noticeStr = concatList(hostNames);
        // HTTPDNS is off until the setting SP_SERVER_KEY names a server in place of DNS_HTTP_URL.
        String serverUrl = SpHelper.getInstance().getString(SP_SERVER_KEY);
        if (!TextUtils.isEmpty(noticeStr) && !TextUtils.isEmpty(serverUrl)) {
            String responseStr = null;
            try {
                responseStr = HttpEngine.doRequestPost(serverUrl, noticeStr);
                if (!TextUtils.isEmpty(responseStr)) {
                    result = responseStr;
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            } catch (HttpException e) {
                Log.e(TAG, e.toString());
            }
        }
        return result;
    }

    /**
     * Expects a JSON object with a "dns" array; each element goes through
     * DNSEntity.fromJsonObject, and null results are skipped.
     */
    final void parseNetworkData(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray entityArray = jsonObject.getJSONArray("dns");
                if (entityArray.length() == 0) {
                    return;
                }

                // Entries are merged into a copy of the current type's map, so hosts missing from
                // the response keep their old entries and the map already in the cache is never
                // changed in place.
                Map<String, DNSEntity> hostMap = null;
                if (mDNSCacheMap.containsKey(mCurrentNetworkType.get())) {
                    hostMap = new HashMap<String, DNSEntity>(mDNSCacheMap.get(mCurrentNetworkType.get()));
                } else {
                    hostMap = new HashMap<String, DNSEntity>();
                }

                for (int i = 0; i < entityArray.length(); ++i) {
                    JSONObject entityJsonObject = entityArray.getJSONObject(i);
                    DNSEntity dnsEntity = DNSEntity.fromJsonObject(entityJsonObject);
                    if (dnsEntity != null) {
                        hostMap.put(dnsEntity.getHost(), dnsEntity);
                    }
                }

                // The copy is put into the cache only after the whole array has parsed, so a
                // JSONException part-way through leaves the cache unchanged.
                synchronized (HTHttpDNS.class) {
                    mDNSCacheMap.put(mCurrentNetworkType.get(), hostMap);
                }

                saveCacheToSp(dnsMapToJsonString());
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * The stored value decrypts to a JSON object keyed by network type whose values are JSON
     * strings of objects keyed by hostname, each holding a DNSEntity JSON string, the same layout
     * dnsMapToJsonString writes.
     */
    private void parseSpData() {
        String response = SpHelper.getInstance().getString(SP_DNS_KEY);
        if (!TextUtils.isEmpty(response)) {
            String decodeStr = null;
            try {
                decodeStr = CryptoUtil.getInstance().decryptText(response);
            } catch (CryptoUtil.CryptoException e) {
                Log.e(TAG, e.toString());
                // A value that cannot be decrypted is cleared, so later starts do not fail on it
                // again.
                saveCacheToSp(null);
                return;
            }

            try {
                JSONObject networkTypeHosts = new JSONObject(decodeStr);
                Iterator<String> networkTypeNames = networkTypeHosts.keys();
                while (networkTypeNames.hasNext()) {
                    String entityNetwork = networkTypeNames.next();
                    String entityArrayStr = networkTypeHosts.getString(entityNetwork);
                    JSONObject entityHosts = new JSONObject(entityArrayStr);
                    Iterator<String> entityHostNames = entityHosts.keys();
                    Map<String, DNSEntity> hostMap = new HashMap<String, DNSEntity>();
                    while (entityHostNames.hasNext()) {
                        String entityHostName = entityHostNames.next();
                        DNSEntity entity = DNSEntity.fromJsonString(entityHosts.getString(entityHostName));
                        if (entity != null) {
                            hostMap.put(entityHostName, entity);
                        }
                    }
                    synchronized (HTHttpDNS.class) {
                        mDNSCacheMap.put(entityNetwork, hostMap);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Returns null for an empty cache, which saveCacheToSp turns into clearing the stored value.
     */
    private String dnsMapToJsonString() {
        String result = null;
        if (mDNSCacheMap != null && !mDNSCacheMap.isEmpty()) {
            try {
                JSONObject networkTypeHosts = new JSONObject();
                for (String entityNetwork : mDNSCacheMap.keySet()) {
                    Map<String, DNSEntity> hostMap = mDNSCacheMap.get(entityNetwork);
                    JSONObject entityHosts = new JSONObject();
                    for (String entityHostName : hostMap.keySet()) {
                        entityHosts.put(entityHostName, hostMap.get(entityHostName).toJsonString());
                    }
                    networkTypeHosts.put(entityNetwork, entityHosts.toString());
                }

                result = networkTypeHosts.toString();
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }

        return result;
    }

    /**
     * For ["a.com","b.com"] the loop builds "a.com,b.com," and the last comma is then removed,
     * giving "a.com,b.com"; null or an empty list gives "", which doQuery treats as nothing to
     * send.
     */
    private String concatList(List<String> hostNames) {
        if (hostNames == null) {
            return "";
        }
        if (hostNames.isEmpty()) {
            return "";
        }
        final StringBuilder returnValBuilder = new StringBuilder();
        for (String item : hostNames) {
            returnValBuilder.append(item).append(',');
        }
        if (returnValBuilder.length() > 0) {
            returnValBuilder.deleteCharAt(returnValBuilder.length() - 1);
        }
        return returnValBuilder.toString();
    }

    /**
     * Synchronized on the instance, not the class lock; empty input or an encryption failure
     * stores null, so no stale cache is left in preferences.
     */
    private synchronized void saveCacheToSp(String dns) {
        if (!TextUtils.isEmpty(dns)) {
            try {
                SpHelper.getInstance().putString(SP_DNS_KEY, CryptoUtil.getInstance().encryptText(dns));
            } catch (CryptoUtil.CryptoException e) {
                Log.e(TAG, e.toString());
                SpHelper.getInstance().putString(SP_DNS_KEY, null);
            }
        } else {
            SpHelper.getInstance().putString(SP_DNS_KEY, null);
        }
    }

    /**
     * 当前网络类型为wifi_APSSID类型时，检测缓存中是否有另一个wifi_开头的key。如果有，则将其缓存置为过期并把key更改为当前的
     */
    private void checkCache(String networkType) {
        // For example, with the cache holding wifi_A and the current type wifi_B, wifi_A's entries
        // move to wifi_B with expireIn set to now, so the next lookup queries them at once. The
        // loop breaks after the first match, moving at most one key per call and not iterating the
        // key set any further after changing it.
        if (!TextUtils.isEmpty(networkType) && networkType.startsWith("wifi_")) {
            for (String keyName : mDNSCacheMap.keySet()) {
                if (keyName.startsWith("wifi_") && !TextUtils.equals(keyName, networkType)) {
                    synchronized (HTHttpDNS.class) {
                        Map<String, DNSEntity> tempEntityMap = mDNSCacheMap.get(keyName);
                        long currentTime = System.currentTimeMillis();
                        for (String keyHost : tempEntityMap.keySet()) {
                            tempEntityMap.get(keyHost).setExpireIn(currentTime);
                        }
                        mDNSCacheMap.put(networkType, tempEntityMap);
                        mDNSCacheMap.remove(keyName);
                    }
                    saveCacheToSp(dnsMapToJsonString());
                    break;
                }
            }
        }
    }

    /**
     * Refreshes a copied set of hostnames on a pool thread and removes them from the pending map
     * afterwards.
     */
    class QueryRunnable implements Runnable {
        final HTHttpDNS dns;
        private Set<String> mHostnameSet;

        public QueryRunnable(HTHttpDNS dns, Set<String> hostnameSet) {
            this.dns = dns;
            mHostnameSet = new HashSet<String>();
            mHostnameSet.addAll(hostnameSet);
        }

        @Override
        public void run() {
            // The network type is read again on the pool thread; if no pending entry exists for
            // it, the network has changed since scheduling, so the pending map is cleared and
            // nothing is queried.
            this.dns.mCurrentNetworkType.set(NetworkUtil.getNetworkType(sContext));
            synchronized (HTHttpDNS.class) {
                if (!mQueryingHostnameMap.containsKey(this.dns.mCurrentNetworkType.get())) {
                    mQueryingHostnameMap.clear();
                    return;
                }
            }

            String responseStr = doQuery(new LinkedList<String>(mHostnameSet));
            if (!TextUtils.isEmpty(responseStr)) {
                //更新缓存
                parseNetworkData(responseStr);
            }
            // Runs whether or not the query succeeded, so a later lookup can schedule these hosts
            // again.
            synchronized (HTHttpDNS.class) {
                Set<String> querySet = mQueryingHostnameMap.get(this.dns.mCurrentNetworkType.get());
                if (querySet != null) {
                    querySet.removeAll(mHostnameSet);
                }
            }
        }
    }
}
