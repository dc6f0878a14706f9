/*
 * Decides whether the current request may use a licensed bank interface, returning null to allow
 * it or a localized message to refuse it. checkLicenseValid takes the 4.0 path when a license file
 * exists for the customer and the 5.0 path otherwise; checkLicenseValidForNote checks the
 * electronic commercial bill module against its own tenant. Each path checks the total count, the
 * expiry date and the unused count. It then asks whether this module is already occupied for the
 * bank version and customer, and if not it saves a LicenseDetail under a distributed lock. Bank
 * version and user come from EBContext and RequestContext, so calls must run inside a request that
 * has both set.
 */
package kd.ebg.egf.common.license;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.url.UrlService;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.service.license.LicenseDetailService;
import kd.ebg.egf.common.license.old.OldLicenseCache;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.model.license.LicenseFile;
import kd.ebg.egf.common.repository.bank.BankVersionRepository;
import kd.ebg.egf.common.repository.license.LicenseFileRepository;

/**
 * Description: 许可工具类<br>
 * 检查许可是否有效
 */
public class EbgLicenseUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EbgLicenseUtil.class);
    public static final String LICENSE_EBG_GROUP_ID = "523";
    public static final String LICENSE_EBG_NOTE_GROUP_ID = "522";
    private static final String CHECK_LICENSE = "checkLicense";
    /**
     * Read once at class load: -DcheckLicense=false turns every check off, and so does any value
     * other than "true" in any case, since parseBoolean gives false for "yes" or "1".
     */
    private static boolean isCheckLicense = Boolean.parseBoolean(System.getProperty(CHECK_LICENSE, "true"));
    /**
     * Resolved once at class initialisation, so its language is that of the first request to load
     * the class, while the other messages are loaded per call.
     */
    private static final String LICENSE_COUNT_ZERO = getLICENSE_COUNT_ZERO();

    private static String getLICENSE_COUNT_ZERO() {
        return ResManager.loadKDString("检测到平台返回的银企服务分组数量为0，请确认是否有对应许可。",
                "EbgLicenseUtil_0", "ebg-egf-common", new Object[0]);
    }

    /**
     * Loaded on each call, so the message follows the current request's language.
     */
    public static String getLicenseCountZeroForNote() {
        return ResManager.loadKDString("检测到平台返回的银企电子商业汇票接口分组数量为0，请确认是否有对应许可。",
                "EbgLicenseUtil_9", "ebg-egf-common", new Object[0]);
    }
    //判断是否是测试环境
    public static boolean isTestEnv() {
        // Substring matching against two fixed test addresses, so any domain URL that contains
        // either one counts as a test environment.
        String clientUrl = UrlService.getDomainContextUrl();
        if (clientUrl.contains("https://test.vendor.example:1024")) {
            return true;
        }
        if (clientUrl.contains("https://test.vendor.example:2019")) {
            return true;
        }
        return false;
    }

    /**
     * 检查许可的有效性
     */
    public static String checkLicenseValid(String customId, String subBizType, String bankLoginId) {
        // These two exits come before any repository access, so in a test environment or with the
        // switch off nothing is read or saved.
        if (isTestEnv()) {//内部调试环境要放开
            return null;
        }
        if (!isCheckLicense) {//配置项
            return null;
        }
        LicenseFileRepository licenseFileRepository = LicenseFileRepository.getInstance();
        // Only the existence of a 4.0 license file for the customer picks the path; its content is
        // not examined here.
        LicenseFile licenseFile = licenseFileRepository.findByCustomId(customId);
        if (licenseFile != null) {//4.0许可适配逻辑
            return checkOldLicense(customId, subBizType, bankLoginId);
        }
        //下方是5.0许可的处理逻辑
        return checkNewLicense(customId, subBizType, bankLoginId);
    }

    /**
     * 适配4.0旧许可的检查逻辑
     */
    private static String checkOldLicense(String customId, String subBizType, String bankLoginId) {
        // 4.0 path: the tenant comes from the old-license cache, and the checks run in a fixed
        // order, so a zero total or an expired date refuses the call even for a module already
        // occupied.
        TenantInfo tenant = OldLicenseCache.getTenant();
        //授权分配数量为0时，分配失败
        int totalLicenseCount = tenant.getTotalLicenseCount();
        if (totalLicenseCount == 0) {
            return ResManager.loadKDString("检测到4.0银企云分组数量为0，请确认许可上传后重试。", "EbgLicenseUtil_1", "ebg-egf-common", new Object[0]);
        }
        // Expected as "yyyy-MM-dd HH:mm:ss"; another format throws DateTimeParseException. Only
        // the date part is compared, so expiry on day D at any time still allows D and refuses
        // from D+1.
        String expiredDate = tenant.getExpiredDate();

        //授权已过期时，分配失败
        if (LocalDate.now().compareTo(LocalDateTime.parse(expiredDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate()) > 0) {
            return ResManager.loadKDString("银企云4.0许可已过期,请重新上传。", "EbgLicenseUtil_2", "ebg-egf-common", new Object[0]);
        }
        // The 4.0 license covers only PAY, RECEIPT and NOTE, so subtypes that map to BR or CCY_PAY
        // are refused here.
        EbgLicenseModuleEnum ebgLicenseModuleEnum = getEbgLicenseModuleEnum(subBizType);
        //    4.0 没有余额对账功能
        if (EbgLicenseModuleEnum.BR.getModuleCode().equalsIgnoreCase(ebgLicenseModuleEnum.getModuleCode())) {
            return ResManager.loadKDString("银企4.0许可不支持余额对账功能，请使用银企云5.0及以上版本许可。", "EbgLicenseUtil_13", "ebg-egf-common", new Object[0]);
        }
        //    4.0 没有中资银行外币支付 功能
        if (EbgLicenseModuleEnum.CCY_PAY.getModuleCode().equalsIgnoreCase(ebgLicenseModuleEnum.getModuleCode())) {
            return ResManager.loadKDString("银企4.0许可不支持中资银行外币支付功能，请使用银企云5.0及以上版本许可。", "EbgLicenseUtil_14", "ebg-egf-common", new Object[0]);
        }
        String moduleName = ebgLicenseModuleEnum.getModuleName();
        String moduleCode = ebgLicenseModuleEnum.getModuleCode();
        // A negative unused count refuses every request, even for modules already occupied,
        // because this check runs before the occupancy lookup.
        int unusedLicenseCount = tenant.getUnusedLicenseCount();
        if (unusedLicenseCount < 0) {
            return ResManager.loadKDString("银企接口4.0许可分组数量小于已占用许可数量，无法进行当前业务，请在银企云4.0许可信息中查看详情。", "EbgLicenseUtil_3", "ebg-egf-common", new Object[0]);
        }
        //检查银行版本是否在许可记录表里面
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        EBContext context = EBContext.getContext();
        String bankVersionID = context.getBankVersionID();
        // A module already recorded for this module code, bank version and customer passes without
        // consuming anything, so repeat calls for the same bank are free.
        boolean moduleExist = licenseDetailService.isModuleExist(moduleCode, bankVersionID, customId);
        if (moduleExist) {
            //已经占用了接口，就不进行处理了
            return null;
        }
        // One unused license is enough: 0 refuses, 1 lets the save below consume it.
        if (tenant.getUnusedLicenseCount() < 1) {
            //      接口组的剩余量不够
            return ResManager.loadKDString("银企接口许可数量不足，无法进行当前业务，请在银企云4.0许可信息中查看详情。", "EbgLicenseUtil_4", "ebg-egf-common", new Object[0]);
        }
        //没有占用过这个接口，需要准备占用
        logger.info("银行:{}，还未占用4.0许可，准备扣减", bankVersionID);
        //    插入许可明细
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setCustomId(customId);
        licenseDetail.setModuleName(moduleName);
        licenseDetail.setModuleCode(moduleCode);
        //把银行 在bankLoginId和bankVersionId保存
        licenseDetail.setBankLoginId(bankLoginId);
        licenseDetail.setBankVersion(bankVersionID);
        //设置创建人
        String userId = RequestContext.get().getUserId();
        licenseDetail.setCreatorid(userId);
        // If tryLock returns false the save is skipped, and any exception from the save is logged
        // and swallowed; in both cases the method still returns null and allows the call.
        DLock lock = DLock.create(getCacheKey(), ResManager.loadKDString("许可保存分布式锁", "EbgLicenseUtil_5", "ebg-egf-common", new Object[0]));
        try {
            if (lock.tryLock()) {
                logger.info("线程:{}成功获取锁，开始保存许可占用", Thread.currentThread().getName());
                licenseDetailService.saveLicenseInfo(licenseDetail);
            }
        } catch (Exception e) {
            logger.error("许可占用保存失败", e);
        } finally {
            lock.unlock();
        }

        // Reached only after the occupancy step, so this path allows the call whether or not a
        // record was saved.
        return null;
    }

    /**
     * Builds "eb_" + customID + "_" + bankVersionID + "_EBG_QUERY_PAY", e.g. customer c1 and
     * version v1 give "eb_c1_v1_EBG_QUERY_PAY". All three check paths use this same key whatever
     * the module, so they share one lock per customer and bank version.
     */
    private static String getCacheKey() {
        String customID = EBContext.getContext().getCustomID();
        String bankVersionID = EBContext.getContext().getBankVersionID();
        String key = "eb_" + customID + "_" + bankVersionID + "_" + EbgLicenseModuleEnum.PAY.getModuleCode();
        return key;
    }

    private static String checkNewLicense(String customId, String subBizType, String bankLoginId) {
        //余额对账查询不校验许可
        if ("queryBalanceReconciliation".equalsIgnoreCase(subBizType)) {
            return null;
        }

        // 5.0 path: the tenant comes from LicenseCache; unlike the 4.0 path, BR and CCY_PAY are
        // allowed.
        TenantInfo tenant = LicenseCache.getTenant();
        int totalLicenseCount = tenant.getTotalLicenseCount();
        if (totalLicenseCount == 0) {
            return LICENSE_COUNT_ZERO;
        }
        LocalDateTime deadline = tenant.getDeadline();
        // Same day-level rule as the 4.0 path: the deadline day itself still passes.
        if (LocalDate.now().compareTo(deadline.toLocalDate()) > 0) {
            return ResManager.loadKDString("检测到平台返回的银企服务分组许可已过期,请重新上传后再次同步许可。", "EbgLicenseUtil_6", "ebg-egf-common", new Object[0]);
        }
        EbgLicenseModuleEnum ebgLicenseModuleEnum = getEbgLicenseModuleEnum(subBizType);
        String moduleName = ebgLicenseModuleEnum.getModuleName();
        String moduleCode = ebgLicenseModuleEnum.getModuleCode();
        int unusedLicenseCount = tenant.getUnusedLicenseCount();
        // As on the 4.0 path, an over-allocated group refuses even modules that are already
        // occupied.
        if (unusedLicenseCount < 0) {
            return ResManager.loadKDString("银企接口的许可分组数量小于已占用许可数量，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_7", "ebg-egf-common", new Object[0]);
        }
        //检查银行版本是否在许可记录表里面
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        EBContext context = EBContext.getContext();
        String bankVersionID = context.getBankVersionID();
        // Occupancy is keyed by the mapped module code, so one bank version can hold separate PAY,
        // RECEIPT, BR and CCY_PAY records.
        boolean moduleExist = licenseDetailService.isModuleExist(moduleCode, bankVersionID, customId);
        if (moduleExist) {
            //已经占用了接口，就不进行处理了
            return null;
        }
        // One remaining license is enough here; a count of 0 refuses.
        if (tenant.getUnusedLicenseCount() < 1) {
            //      接口组的剩余量不够
            return ResManager.loadKDString("银企接口许可数量不足，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_8", "ebg-egf-common", new Object[0]);
        }
        //没有占用过这个接口，需要准备占用

        logger.info("银行:{}，还未占用5.0许可，准备扣减", bankVersionID);
        //    插入许可明细
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setCustomId(customId);
        licenseDetail.setModuleName(moduleName);
        licenseDetail.setModuleCode(moduleCode);
        //把银行 在bankLoginId和bankVersionId保存
        licenseDetail.setBankLoginId(bankLoginId);
        licenseDetail.setBankVersion(bankVersionID);
        //设置创建人
        String userId = RequestContext.get().getUserId();
        licenseDetail.setCreatorid(userId);
        // Same lock key and same outcome as the 4.0 path: a failed tryLock or a failed save still
        // returns null.
        DLock lock = DLock.create(getCacheKey(), ResManager.loadKDString("许可保存分布式锁", "EbgLicenseUtil_5", "ebg-egf-common", new Object[0]));
        try {
            if (lock.tryLock()) {
                logger.info("线程:{}成功获取锁，开始保存许可占用", Thread.currentThread().getName());
                licenseDetailService.saveLicenseInfo(licenseDetail);
            }
        } catch (Exception e) {
            logger.error("许可占用保存失败", e);
        } finally {
            lock.unlock();
        }

        return null;
    }

    /**
     * Any subtype not listed, including null, maps to PAY. "overseaPay" maps to CCY_PAY only for a
     * domestic bank version; for a foreign bank it stays PAY. Only the oversea subtypes read the
     * bank version from EBContext.
     */
    private static EbgLicenseModuleEnum getEbgLicenseModuleEnum(String subBizType) {
        EbgLicenseModuleEnum module = EbgLicenseModuleEnum.PAY;
        if ("receipt".equalsIgnoreCase(subBizType)) {
            module = EbgLicenseModuleEnum.RECEIPT;
        } else if ("balanceStatement".equalsIgnoreCase(subBizType) ||
                "balanceReconciliation".equalsIgnoreCase(subBizType) ||
                "balanceReconciliate".equalsIgnoreCase(subBizType) ||
                "balanceReconciliationQuery".equalsIgnoreCase(subBizType) ||
                "queryBalanceReconciliation".equalsIgnoreCase(subBizType)) {
            module = EbgLicenseModuleEnum.BR;
        } else if ("overseaPay".equalsIgnoreCase(subBizType) || "queryOverseaPay".equalsIgnoreCase(subBizType)) {
            //      外资不许扣减；
            boolean foreignBank = BankVersionRepository.getInstance().isForeignBank(EBContext.getContext().getBankVersionID());
            //中资才扣减许可
            if (!foreignBank) {
                // Reached only when the repository reports the current bank version as not
                // foreign.
                module = EbgLicenseModuleEnum.CCY_PAY;
            }
        }
        return module;
    }

    /**
     * Electronic commercial bill check: it runs the same sequence as the 5.0 path against the
     * separate note tenant from LicenseCache, with the module fixed to NOTE. It has no 4.0 branch
     * and no subtype mapping.
     */
    public static String checkLicenseValidForNote(String customId, String bankLoginId) {
        if (isTestEnv()) {
            return null;
        }
        if (!isCheckLicense) {
            return null;
        }
        TenantInfo tenant = LicenseCache.getTenantForNote();
        int totalLicenseCount = tenant.getTotalLicenseCount();
        // A zero total uses the note-specific message, loaded in the current request's language.
        if (totalLicenseCount == 0) {
            return getLicenseCountZeroForNote();
        }
        LocalDateTime deadline = tenant.getDeadline();
        // The deadline is compared by date only, so the deadline day itself still passes.
        if (LocalDate.now().compareTo(deadline.toLocalDate()) > 0) {
            return ResManager.loadKDString("检测到平台返回的银企电子商业汇票接口许可已过期,请重新上传后再重试。", "EbgLicenseUtil_10", "ebg-egf-common", new Object[0]);
        }
        int unusedLicenseCount = tenant.getUnusedLicenseCount();
        if (unusedLicenseCount < 0) {
            return ResManager.loadKDString("银企的电子商业汇票接口的许可分组数量小于已占用许可数量，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_11", "ebg-egf-common", new Object[0]);
        }
        //检查银行版本是否在许可记录表里面
        EBContext context = EBContext.getContext();
        String bankVersionID = context.getBankVersionID();
        LicenseDetailService licenseDetailService = LicenseDetailService.getInstance();
        // Occupancy is looked up under the NOTE code only, so a bank version already holding PAY
        // still consumes a separate note license.
        boolean moduleExist = licenseDetailService.isModuleExist(EbgLicenseModuleEnum.NOTE.getModuleCode(), bankVersionID, customId);
        if (moduleExist) {
            //已经占用了接口，就不进行处理了
            return null;
        }
        // A count of 0 refuses; 1 is enough to save the occupancy record below.
        if (tenant.getUnusedLicenseCount() < 1) {//      接口组的剩余量不够
            return ResManager.loadKDString("银企的电子商业汇票接口许可数量不足，无法进行当前业务，请在许可信息中查看详情。", "EbgLicenseUtil_12", "ebg-egf-common", new Object[0]);
        }
        //没有占用过这个接口，需要准备占用
        //    插入许可明细
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setCustomId(customId);
        licenseDetail.setModuleName(EbgLicenseModuleEnum.NOTE.getModuleName());
        licenseDetail.setModuleCode(EbgLicenseModuleEnum.NOTE.getModuleCode());
        //把银行 在bankLoginId和bankVersionId保存
        licenseDetail.setBankLoginId(bankLoginId);
        licenseDetail.setBankVersion(bankVersionID);
        //设置创建人
        String userId = RequestContext.get().getUserId();
        licenseDetail.setCreatorid(userId);

        // Uses the same key as the pay paths, so note and pay saves for one customer and bank
        // version share one lock.
        DLock lock = DLock.create(getCacheKey(), ResManager.loadKDString("许可保存分布式锁", "EbgLicenseUtil_5", "ebg-egf-common", new Object[0]));
        try {
            if (lock.tryLock()) {
                logger.info("线程:{}成功获取锁，开始保存许可占用", Thread.currentThread().getName());
                licenseDetailService.saveLicenseInfo(licenseDetail);
            }
        } catch (Exception e) {
            logger.error("许可占用保存失败", e);
        } finally {
            lock.unlock();
        }


        // Returned whether or not the occupancy record was saved.
        return null;
    }


}
