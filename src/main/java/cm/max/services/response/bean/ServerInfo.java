/*
 * Holds one server's type, master and slave domains with their ports, the address and port in use,
 * an interval and an apk URL.
 */
package cm.max.services.response.bean;

public class ServerInfo {

    // 协议类型
    public final static int SERVER_VOIP = 1;

    public final static int SERVER_STUN = 2;

    public final static int SERVER_IM = 3;

    public final static int SERVER_MARKET = 4;

    public final static int SERVER_BROWSER = 5;

    public final static int SERVER_SHOPPING = 6;

    public final static int SERVER_MISSCALL = 7;


    public int server_type;

    public String master_domain;

    public int master_port;

    public String slaver_domain;

    public int slaver_port;

    public int current_port;

    public String current_address;

    public int intervaltime;

    public String apk_url;
}
