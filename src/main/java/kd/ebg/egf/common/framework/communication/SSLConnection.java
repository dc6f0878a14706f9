/*
 * Opens a TLS socket to a network proxy and exchanges signed JSON envelopes with it. The client
 * key store and trust store come from decrypting the proxy configuration. The constructor records
 * protocol, headers, HTTP method and the wrapped connection's URL. openConnection then runs init,
 * which loads the keys, puts signing and verifying objects into the shared EBContext, and connects
 * the socket. sendMsg wraps the payload through getRequest into a length-prefixed, signed
 * OTRequest and writes it in chunks. getResponse parses the OTResponse and returns its data only
 * when verifySignedData accepts the signature. For the CFCA proxy type the reply is read inside
 * sendMsg and kept in a field, so both stream getters return null.
 */
package kd.ebg.egf.common.framework.communication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBLoginConnection;
import kd.ebg.egf.common.exception.EBSSLConnection;
import kd.ebg.egf.common.framework.communication.bean.OTRequest;
import kd.ebg.egf.common.framework.communication.bean.OTResponse;
import kd.ebg.egf.common.framework.communication.util.CertReader;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.framework.communication.util.ProxySignature;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StrUtil;

public class SSLConnection implements IConnection {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(SSLConnection.class);
    protected IConnection connection;
    /**
     * Compared with the context's proxy type: CFCA_PROXY changes how streams are handled, and only
     * SSL_PROXY loads the trust-store verifying key in signInit.
     */
    public static final int CFCA_PROXY = 1;
    public static final int SSL_PROXY = 2;

    /**
     * The socket endpoint is taken from the proxy configuration in LoadKeyStoreFromDB; the host
     * and port passed to the constructor are only stored.
     */
    private String DEFAULT_HOST;
    private int DEFAULT_PORT;

    /**
     * Holds the decrypted key store bytes as Base64 text, which signInit and sslSocketInit each
     * decode again.
     */
    private String CLIENT_KEY_STORE;
    private String CLIENT_TRUST_KEY_STORE;
    private String CLIENT_KEY_STORE_ALIAS = "";
    private String CLIENT_TRUST_KEY_STORE_ALIAS = "";
    private String CLIENT_KEY_STORE_PASSWORD;
    private String CLIENT_TRUST_KEY_STORE_PASSWORD;
    /**
     * Any value other than "sha1" (case-insensitive) ends up as SHA256withRSA for RSA keys.
     */
    private String RSA_SIGN_ALGO = "sha256";

    private String host;
    private String port;
    private String uri;
    private Map<String, String> header;
    private String method;
    private String remoteUrl;
    private String protocol;
    private String charset;
    private String requestSeqID;
    private int proxyType;

    /**
     * Filled only for the CFCA proxy type, by sendMsg, and read back by getResponse.
     */
    private String response;
    private SSLContext ctx;
    /**
     * Largest number of bytes handed to a single write call in sendMsg.
     */
    public static final int PACKETSIZE = 65535;
    private SSLSocket sslSocket;

    private BankLoginProxyConfig proxyConfig;

    /**
     * Unit is minutes; sslSocketInit multiplies it by 60000, so 3 gives 180000 ms.
     */
    private int timeout = 3;

    /**
     * Unit is milliseconds, passed straight to setSoTimeout, so 10000 is 10 seconds.
     */
    public static int CONNECT_TEST_TIME_OUT = 10000;

    private final static String APPLICATION_XML_VALUE = "application/xml";

    /**
     * Creates a business sequence ID first if none exists, so that a log line is never written
     * without one, then tags the context with the given type.
     */
    private static void writeLog(String type, String msg) {
        if (StringUtils.isEmpty(EBContext.getContext().getLogBizSeqID())) {
            EBContext.getContext().setLogBizSeqID(Sequence.gen18Sequence());
        }
        EBContext.getContext().setType(type);
        logger.infoFilerLog(msg);
    }

    /**
     * The header map is changed in place: Content-Type may be added and the "Request Method" entry
     * removed, so the caller sees these changes. It must be non-null, as must the context's proxy
     * settings.
     */
    public SSLConnection(IConnection connection, String protocol, String ip, int port, int timeout, Map<String, String> protocolKey, Map<String, String> HttpHeaders, String charset, EBContext context) {
        this.connection = connection;
        this.host = ip;
        this.port = String.valueOf(port);
        this.header = HttpHeaders;
        this.protocol = protocol;
        this.charset = charset;
        this.proxyType = context.getProxyType();
        // 超时设置 3 分钟
        this.timeout = timeout > 0 ? timeout : 3;

        this.proxyConfig = context.getProxyConfig();
        // Only these two spellings are checked; a key such as "CONTENT-TYPE" would still get a
        // second Content-Type entry.
        if (!header.containsKey("Content-Type") && !header.containsKey("content-type")) {
            header.put("Content-Type", APPLICATION_XML_VALUE);
        }

        if ("HTTP".equalsIgnoreCase(protocol)
                || "HTTPS".equalsIgnoreCase(protocol)) {
            this.uri = protocolKey.get("uri");
            // The method travels as a pseudo-header and is removed so it is not forwarded as a
            // real header. When it is blank the entry is left as it was and POST is used.
            this.method = HttpHeaders.get("Request Method");
            if (StrUtil.isBlank(method)) {
                method = "POST";
            } else {
                HttpHeaders.remove("Request Method");
            }
        } else if ("TCP".equalsIgnoreCase(protocol)) {
            // TCP 类型
        } else {
            // Any protocol other than HTTP, HTTPS or TCP fails here, before remoteUrl is set; TCP
            // leaves uri and method null.
            throw EBExceiptionUtil.connectionException(String.format(ResManager.loadKDString("不支持的协议类型 ", "SSLConnection_0", "ebg-egf-common"), protocol));
        }
        // Delegates to the wrapped connection, so that connection must be non-null at
        // construction.
        this.remoteUrl = this.getUrl();
    }

    /**
     * The order matters: signInit and createSSLInit decode the key store fields that
     * LoadKeyStoreFromDB fills, and would fail on nulls if run first.
     */
    public void init() throws IOException {
        LoadKeyStoreFromDB();
        signInit();
        createSSLInit();
    }

    private void LoadKeyStoreFromDB() throws IOException {
        this.DEFAULT_HOST = proxyConfig.getProxyHost();
        // A port that is not numeric text throws NumberFormatException here, before any key is
        // decrypted.
        this.DEFAULT_PORT = Integer.parseInt(proxyConfig.getProxyPort());
        if (proxyConfig.getPrivateKey() == null) {
            throw new IOException(ResManager.loadKDString("前置机代理私钥为空。", "SSLConnection_1", "ebg-egf-common"));
        } else {
            /** 加载证书和私钥文件 */
            this.CLIENT_KEY_STORE = Base64.getEncoder().encodeToString(DesUtil.decryptProxyCert(proxyConfig.getPrivateKey(),
                    RequestContext.get().getTenantId(),
                    proxyConfig.getPrivateCertCipherVer(),
                    proxyConfig.getPrivateCertID())
            );

            /** 证书及密钥的密码 */
            this.CLIENT_KEY_STORE_PASSWORD = DesUtil.decryptPwd(proxyConfig.getPrivateKeySecret(),
                    RequestContext.get().getTenantId(),
                    "aqap_proxy_config",
                    proxyConfig.getProxyID(),
                    "private_key_secret");

            /** 证书的别名 */
            this.CLIENT_KEY_STORE_ALIAS = proxyConfig.getPrivateKeyAlias();
        }

        // The trust alias and signature algorithm are assigned before the public key null check,
        // so they are set even if that check then throws.
        this.CLIENT_TRUST_KEY_STORE_ALIAS = proxyConfig.getPublicKeyAlias();
        this.RSA_SIGN_ALGO = proxyConfig.getRsaSignAlgo();
        if (StringUtils.isEmpty(RSA_SIGN_ALGO)) {
            this.RSA_SIGN_ALGO = "sha256";
        }
        
        if (proxyConfig.getPublicKey() == null) {
            throw new IOException(ResManager.loadKDString("前置机代理公钥为空。", "SSLConnection_2", "ebg-egf-common"));
        } else {
            this.CLIENT_TRUST_KEY_STORE = Base64.getEncoder().encodeToString(DesUtil.decryptProxyCert(proxyConfig.getPublicKey(),
                    RequestContext.get().getTenantId(),
                    proxyConfig.getPublicCertCipherVer(),
                    proxyConfig.getPublicCertID())
            );

            /** 受信任证书口令 */
            this.CLIENT_TRUST_KEY_STORE_PASSWORD = DesUtil.decryptPwd(proxyConfig.getPublicKeySecret(),
                    RequestContext.get().getTenantId(),
                    "aqap_proxy_config",
                    proxyConfig.getProxyID(),
                    "public_key_secret");
        }
    }

    /**
     * For CFCA the signer is always SHA256withRSA whatever the key; otherwise a DSA key gives
     * SHA1withDSA and an RSA key follows RSA_SIGN_ALGO. The signer is stored in EBContext, and
     * getRequest later fetches it from there.
     */
    private void signInit() {
        byte[] clientKeyBytes = Base64.getDecoder().decode(CLIENT_KEY_STORE);
        InputStream inputStream = new ByteArrayInputStream(clientKeyBytes);
        // The key store type is set through a static method, and it is set again before each
        // reader is built.
        CertReader.setKeyStoreTypr("JKS");
        CertReader reader = new CertReader(inputStream, CLIENT_KEY_STORE_PASSWORD, CLIENT_KEY_STORE_ALIAS);
        reader.setName("PRIVATEKEY");
        try {
            reader.initKeyStore();
            // 创建签名
            ProxySignature signature = new ProxySignature(reader.getPublicKey(), reader.getPrivateKey());

            if (CFCA_PROXY == proxyType) {
                signature.init("SHA256withRSA");
            } else {
                if (reader.getPublicKey().getAlgorithm().contains("DSA")) {
                    signature.init("SHA1withDSA");
                } else {
                    if (RSA_SIGN_ALGO.equalsIgnoreCase("sha1")) {
                        signature.init("SHA1withRSA");
                    } else {
                        signature.init("SHA256withRSA");
                    }
                }
            }
            EBContext.getContext().setSignature(signature);
        } catch (Exception ex) {
            throw EBExceiptionUtil.serviceException(String.format(
                    ResManager.loadKDString("银企云初始化签名密钥出现异常：%s。", "SSLConnection_3", "ebg-egf-common") + "\n",
                    ex.getMessage()), ex);
        }
        // For other proxy types no verifier is built here, so verification uses whatever the
        // context already holds. If it holds none, verifySignedData catches the resulting
        // exception and returns false.
        if (SSL_PROXY == proxyType) {
            byte[] clientTrustKeyBytes = Base64.getDecoder().decode(CLIENT_TRUST_KEY_STORE);
            inputStream = new ByteArrayInputStream(clientTrustKeyBytes);
            CertReader.setKeyStoreTypr("JKS");
            CertReader cer_reader = new CertReader(inputStream, CLIENT_TRUST_KEY_STORE_PASSWORD, CLIENT_TRUST_KEY_STORE_ALIAS);
            cer_reader.setName("PUBLICKEY");
            try {
                cer_reader.initKeyStore();
                // 创建验证签名
                ProxySignature verifySignature = new ProxySignature(cer_reader.getPublicKey(CLIENT_TRUST_KEY_STORE_ALIAS));
                // The algorithm is chosen from the trusted certificate's key, independently of the
                // one used for signing.
                if (cer_reader.getPublicKey(CLIENT_TRUST_KEY_STORE_ALIAS).getAlgorithm().contains("DSA")) {
                    verifySignature.init("SHA1withDSA");
                } else {
                    if (RSA_SIGN_ALGO.equalsIgnoreCase("sha1")) {
                        verifySignature.init("SHA1withRSA");
                    } else {
                        verifySignature.init("SHA256withRSA");
                    }
                }
                EBContext.getContext().setVerifySignature(verifySignature);
            } catch (Exception ex) {
                throw EBExceiptionUtil.serviceException(String.format(
                        ResManager.loadKDString("银企云初始化验证签名密钥出现异常：%s。", "SSLConnection_4", "ebg-egf-common") + "\n",
                        ex.getMessage()), ex);
            }
        }
    }

    private void createSSLInit() {
        /** 获取标准的 X509SSLSocketFactory 实例 */
        sslSocketInit();

    }

    /**
     * The key store supplies the client certificate for mutual TLS and the trust store decides
     * which proxy certificates are accepted. createSocket connects immediately, so network
     * failures surface here.
     */
    private void sslSocketInit() {
        try {
            ctx = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
            KeyStore ks = KeyStore.getInstance("JKS");
            KeyStore tks = KeyStore.getInstance("JKS");

            InputStream inputStream;

            byte[] clientKeyBytes = Base64.getDecoder().decode(CLIENT_KEY_STORE);
            inputStream = new ByteArrayInputStream(clientKeyBytes);
            // A null password makes toCharArray throw; the outer catch rethrows that as
            // IllegalStateException.
            ks.load(inputStream, this.CLIENT_KEY_STORE_PASSWORD.toCharArray());
            clientKeyBytes = Base64.getDecoder().decode(CLIENT_TRUST_KEY_STORE);
            inputStream = new ByteArrayInputStream(clientKeyBytes);
            tks.load(inputStream, this.CLIENT_TRUST_KEY_STORE_PASSWORD.toCharArray());

            kmf.init(ks, this.CLIENT_KEY_STORE_PASSWORD.toCharArray());
            tmf.init(tks);

            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            sslSocket = (SSLSocket) ctx.getSocketFactory().createSocket(DEFAULT_HOST, DEFAULT_PORT);
            // Converts minutes to milliseconds, e.g. 3 becomes 3*60*1000 = 180000.
            sslSocket.setSoTimeout(timeout * 60 * 1000);

            try {
                // A running parameter "timeout", in milliseconds, overrides the minute-based
                // value. Any failure reading or parsing it is ignored and the earlier timeout
                // stays in force.
                String reTimeOut = RequestContextUtils.getRunningParam("timeout");
                if (StringUtils.isNotEmpty(reTimeOut)) {
                    sslSocket.setSoTimeout(Integer.parseInt(reTimeOut));
                }
            } catch (Exception e) {

            }
        } catch (Exception e) {
            // A refused or unreachable connection gets its own message; key store, password or TLS
            // setup errors fall to the general one.
            if (e instanceof ConnectException) {
                throw new IllegalStateException(String.format(
                        ResManager.loadKDString("银企云与网络代理建立SSL连接失败，%s", "SSLConnection_5", "ebg-egf-common"), e.getMessage()),
                        e);
            } else {
                throw new IllegalStateException(String.format(
                        ResManager.loadKDString("银企云与网络代理通信中断，初始化ssl连接出现异常，%s", "SSLConnection_6", "ebg-egf-common"), e.getMessage()),
                        e);
            }
        }
    }

    /**
     * The non-CFCA branch checks the proxy's exception flag only after the signature passes; the
     * CFCA branch does not check that flag.
     */
    public String getResponse(InputStream inputStream) {
        // For CFCA the stream argument is ignored and the response field that sendMsg stored is
        // parsed instead. getInputStream returns null for this proxy type.
        if (CFCA_PROXY == proxyType) {
            OTResponse rsp = JSON.parseObject(response, OTResponse.class);
            if (verifySignedData(rsp.getSignature(), rsp.getData())) {
                return rsp.getData();
            } else {
                throw EBExceiptionUtil.serviceException(
                        ResManager.loadKDString("验证响应报文签名失败。", "SSLConnection_8", "ebg-egf-common"));
            }
        } else {
            // The whole reply is read as UTF-8 text and parsed as one OTResponse JSON object.
            String rspStr = IOUtils.readFully(inputStream, "UTF-8");
            OTResponse rsp = JSON.parseObject(rspStr, OTResponse.class);
            if (verifySignedData(rsp.getSignature(), rsp.getData())) {
                if (rsp.isException()) {
                    EBContext.getContext().setType("response");
                    logger.infoFilerLog(String.format(ResManager.loadKDString("SSL接收到的响应%1$s，%2$s。", "SSLConnection_9", "ebg-egf-common"), "\n", rsp.getData()));
                    // The proxy's error text is logged and rethrown together with the proxy's
                    // error code.
                    throw EBExceiptionUtil.serviceException(rsp.getData(), rsp.getErrorCode());
                } else {
                    return rsp.getData();
                }
            } else {
                throw EBExceiptionUtil.serviceException(
                        ResManager.loadKDString("验证响应报文签名失败。", "SSLConnection_8", "ebg-egf-common"));
            }
        }
    }

    public void sendMsg(OutputStream outputStream, String requestUrl) {
        // Empty or null input is rejected before getRequest runs, so that method never sees a null
        // payload from this path.
        if (Strings.isNullOrEmpty(requestUrl)) throw EBExceiptionUtil.serviceException(ResManager.loadKDString("要发送的内容为空。", "SSLConnection_10", "ebg-egf-common"));

        try {
            byte[] buffer = getRequest(requestUrl).getBytes("UTF-8");
            // For CFCA getOutputStream returns null: the request goes out on the socket, and the
            // reply is kept in the response field for getResponse.
            if (CFCA_PROXY == proxyType) {
                // For CFCA the stream argument is replaced by the socket's own stream, so
                // connectionTest works even though getOutputStream returns null.
                outputStream = sslSocket.getOutputStream();
            }
            int off = 0;
            int len = buffer.length;
            int writeLen = 0;
            int count = 0;
            // Example: 150000 bytes are written as 65535, then 65535 at offset 65535, then 18930
            // at offset 131070. Then count is 3, 150000 > 196605 is false, and the loop stops.
            while (len > count * PACKETSIZE) {
                // 计算len减去offset还剩多少
                writeLen = len - off;
                // 如果大于PACKETSIZE则写PACKETSIZE
                if (writeLen > PACKETSIZE) {
                    writeLen = PACKETSIZE;
                }
                outputStream.write(buffer, off, writeLen);
                count++;
                off = count * PACKETSIZE;
            }
            if (CFCA_PROXY == proxyType) {
                // The CFCA reply is read right after the write on the same socket, so this call
                // blocks until the read completes or the socket timeout fires.
                response = IOUtils.readFully(sslSocket.getInputStream(), "UTF-8");
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("银企云数据发送至网络代理失败，%s。", "SSLConnection_11", "ebg-egf-common")
                            , e.getMessage()), e);
        }

    }

    /**
     * A payload such as "#ping#[...]" splits into "", "ping", "[...]"; protocol becomes "ping" and
     * substring(6) strips the "#ping#" prefix. The protocol field stays changed for later calls on
     * this object.
     */
    public String getRequest(String requestUrl) {
        OTRequest request = new OTRequest();
        if (requestUrl.startsWith("#")) {
            String []str = requestUrl.split("#");
            protocol = str[1];
            requestUrl = requestUrl.substring(protocol.length()+2, requestUrl.length());
        }
        if ("HTTP".equalsIgnoreCase(protocol)) {
            request.setProxyType("HTTP");
        } else if ("TCP".equalsIgnoreCase(protocol)) {
            request.setProxyType("TCP");
        } else if ("HTTPS".equalsIgnoreCase(protocol)) {
            request.setProxyType("HTTPS");
        } else {
            request.setProxyType(protocol);
            // A ping lowers the socket read timeout to 10 seconds; setTimeout does nothing if the
            // socket is not yet open.
            if ("ping".equalsIgnoreCase(protocol)) {
                this.setTimeout(CONNECT_TEST_TIME_OUT);
            }

        }
        request.setRemoteURL(remoteUrl);
        request.setData(requestUrl);
        if (StrUtil.isBlank(method)) {
            method = "POST";
        }
        request.setHttpMethod(method);
        // Starts as the empty string; if signing below throws, the exception is swallowed and the
        // request goes out with this empty value.
        request.setSignedData("");
        request.setRemoteEncode(charset);
        request.setHttpHeaders(JSONObject.toJSONString(header));
        // The plain text to sign depends on proxyType and is also carried in the request as
        // SignPlainText.
        String signPlainText = request.getPlainText(proxyType);
        request.setSignPlainText(signPlainText);
        try {
            request.setSignedData(EBContext.getContext().getSignature().sign(signPlainText.getBytes("UTF-8")));
        } catch (Exception e) {
        }

        String reqStr = JSON.toJSONString(request);

        writeLog("request", String.format(ResManager.loadKDString("SSL发送出的请求：%1$s %2$s。", "SSLConnection_12", "ebg-egf-common"), "\n", request.getData()));

        // The prefix is the UTF-8 byte count, not the character count; a 120-byte JSON body
        // becomes "120#{...}".
        int len = 0;
        try {
            len = reqStr.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            logger.error(e.toString());
        }
        reqStr = len + "#" + reqStr;
        return reqStr;
    }


    /**
     * Any exception, including a missing verifier in the context or null data, is turned into
     * false rather than thrown.
     */
    public boolean verifySignedData(String signedData, String data) {
        try {
            return EBContext.getContext().getVerifySignature().verify(signedData, data.getBytes("UTF-8"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The value is in milliseconds, unlike the minute-based timeout field, and is applied only if
     * a socket already exists.
     */
    private void setTimeout(int timeout) {
        try {
            if (sslSocket != null) {
                sslSocket.setSoTimeout(timeout);
            }
        } catch (SocketException e) {
            throw EBExceiptionUtil.serviceException("set SSLConnect time out error", e);
        }
    }

    // ===================================================IConnection===================================================
    @Override
    public void openConnection() throws IOException {
        init();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // For CFCA, callers must rely on sendMsg and getResponse, which use the socket and the
        // response field directly.
        if (CFCA_PROXY == proxyType) {
            return null;
        }
        return sslSocket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (CFCA_PROXY == proxyType) {
            return null;
        }
        return sslSocket.getOutputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Always 200; no status is read from the proxy.
        return 200;
    }

    @Override
    public void closeConnection() {
        // Failures while closing are only logged, including the exception raised when the socket
        // was never opened.
        try {
            sslSocket.close();
        } catch (Exception e) {
            logger.info(e.toString());
        }
    }

    @Override
    public String getUrl() {
        // Returns the wrapped connection's URL; this is the remote address sent to the proxy.
        return this.connection.getUrl();
    }

    // ===================================================For connect test===================================================
    public SSLSocket getSslSocket() {
        return sslSocket;
    }

    public void connectionTest(SSLSocket sslSocket, String frontIP, String frontPort) throws IOException {
        // The 10-second timeout is applied to this object's own socket, not to the one passed in.
        setTimeout(CONNECT_TEST_TIME_OUT);
        // A socket that was never opened or is not connected fails fast without sending anything.
        boolean isConnected = sslSocket != null && sslSocket.isConnected();

        if (!isConnected) {
            try {
                if(sslSocket != null)
                    sslSocket.close();
            } catch (IOException e) {
                throw new EBSSLConnection(String.format(
                        ResManager.loadKDString("测试连接前置机代理不通。", "SSLConnection_13", "ebg-egf-common"), e.getMessage()));
            }

            throw new EBSSLConnection(ResManager.loadKDString("测试连接网络代理不通，请检查网络代理运行情况。", "SSLConnection_14", "ebg-egf-common"));
        }

        // frontPort is inserted unquoted as a JSON number, so it must be numeric text for the
        // payload to parse.
        String data = "#ping#[{\"bankLoginId\":\"test\",\"bankLoginName\":\"Test\",\"bankVersionId\":\"Test\",\"email\":\"test\",\"ip\":\""
                + frontIP + "\",\"phoneNum\":\"test\",\"ping\":true,\"port\":" + frontPort + "}]";
        try {
            sendMsg(sslSocket.getOutputStream(), data);

            // If the client could receive the message completely, then
            // it connects to outside server.
            final String rep = getResponse(sslSocket.getInputStream());
            // The reply passes only if it contains the text configured as NORMAL_COMMUNICATION;
            // otherwise the bank front end is reported unreachable.
            if (!rep.contains(PropertiesConstants.getValue("NORMAL_COMMUNICATION"))) {
                throw new EBLoginConnection(
                        ResManager.loadKDString("银行前置机连接不通，请检查银行前置机运行情况。", "SSLConnection_15", "ebg-egf-common"));
            }
        } catch (IOException e) {
            // On an I/O failure the passed socket is closed and the error is reported as a proxy
            // connection failure.
            if(sslSocket != null) {
                sslSocket.close();
            }
            throw new EBSSLConnection(ResManager.loadKDString("测试连接网络代理不通，请检查网络代理运行情况。", "SSLConnection_14", "ebg-egf-common"));
        }
    }

}
