/*
 * String helpers that validate user names and rewrite request URLs, mostly by turning the first
 * "/sec" path segment into "/ssec", either in place or with a different host. The host-based
 * methods parse with java.net.URL only to read the host, then run plain string replacement on the
 * original text, returning an empty string when the URL does not parse or has no host.
 * getRequestUrlForCaiShui instead builds a query string from a map.
 */
package com.obdera.dlconfig.dlutil;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.regex.Pattern;

public class DLStringUtil {


    /**
     * @param name
     * @return
     * @方法名称: checkName
     */
    public static boolean checkName(String name) {
        // Accepts 4 to 20 ASCII letters, digits or underscores; matches() requires the whole
        // string, so "ab_1" passes and "abc" fails.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z_]{4,20}$");
        return pattern.matcher(name).matches();
    }

    /**
     * @param name
     * @return
     * @方法名称: checkNameIsChinese 全是汉字的，2-5个字符
     */
    public static boolean checkNameIsChinese(String name) {
        // matches() must cover the whole string, so two to five characters from the basic CJK
        // range pass and any other character anywhere fails.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]{2,5}");
        return pattern.matcher(name).matches();
    }


    public static String getIPUrlByDomainProxy(String url) {
        // 将 host/sec 替换为 host/ssec，如http://login.example/sec/login,替换login.example/sec
        String result = "";
        try {
            // ip模式
            URL currentUrl = new URL(url);
            String currentHost = currentUrl.getHost();
            if (StringUtil.isEmpty(currentHost)) {
                return result;
            }
            result = url.replaceFirst(currentHost + "/sec", currentHost
                    + "/ssec");
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return result;
    }


    /**
     * @param path
     * @param url
     * @return
     * @方法名称: getIPUrlByDomainProxyTest
     */
    public static String getIPUrlByDomainProxyTest(String path, String url) {
        String result = "";
        try {
            // ip模式
            URL currentUrl = new URL(path);
            String currentHost = currentUrl.getHost();
            if (StringUtil.isEmpty(currentHost)) {
                return result;
            }
            result = path.replaceFirst(currentHost + "/sec", url + "/ssec");
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return result;
    }


    /**
     * 将地址中第一个/sec替换为/ssec
     *
     * @param srcUrl
     * @return
     */
    public static String getProxyUrl(String srcUrl) {
        if (StringUtil.isEmpty(srcUrl)) {
            return "";
        } else {
            // No host is checked here, so the first "/sec" anywhere is changed, including one that
            // begins "/second".
            return srcUrl.replaceFirst("/sec", "/ssec");
        }
    }

    /**
     * @param newBaseUrl 替换的域名地址
     * @param originUrl  原始地址
     * @return
     */
    public static String getProxyUrlByIp(String newBaseUrl, String originUrl) {
        // ip模式
        String newbaseUrl = newBaseUrl + "/ssec";
        String domian = "";
        try {
            URL url = new URL(originUrl);
            domian = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // newbaseUrl always ends in "/ssec" and is never empty, so only a missing or unparsable
        // host returns "".
        if (StringUtil.isEmpty(domian) || StringUtil.isEmpty(newbaseUrl)) {
            return "";
        }
        return originUrl.replaceFirst(domian + "/sec", newbaseUrl);
    }


    /**
     * 拼接请求报文串
     *
     * @param url
     * @return
     */
    public static String getRequestUrlForCaiShui(String url, Map<String, String> args) {
        // Returns null, not an empty string, when url is empty or args is null.
        if (StringUtil.isNotNull(url) && args != null) {
            String argsStr = "";
            for (Map.Entry<String, String> entry : args.entrySet()) {
                String arg = "&" + entry.getKey() + "=" + entry.getValue();
                argsStr += arg;
            }
            String baseUrl = url + argsStr.replaceFirst("&", "?");
            return baseUrl.replaceAll(" ", "%20");
        }
        return null;
    }
}
