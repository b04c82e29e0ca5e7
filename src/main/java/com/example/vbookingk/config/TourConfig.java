/*
 * Holds one lazily built shared instance with a table that maps string keys to sets of three
 * endpoint URLs, plus fixed base addresses for web pages, and picks among them by the current
 * runtime environment. getInstance creates the instance on its first call, and the private
 * constructor fills the map once. Every later call returns that same object. GetEnvURL looks up a
 * key and asks the external environment checks isFAT, isUAT and isProductEnv, in that order, which
 * of the entry's fat, uat or prd fields to return. The three H5 getters skip the map and choose
 * among fixed fields by the same checks, falling back to the production value when no check
 * matches.
 */
package com.example.vbookingk.config;

import java.util.HashMap;

/**
 * Has no public constructor, so getInstance is the only way to obtain an instance, and the map and
 * the base-address fields exist once per loaded class.
 */
public class TourConfig {
    /**
     * Starts as null and is assigned only inside getInstance. After the first call it keeps the
     * one instance for the life of the class, and nothing here resets it.
     */
    private static TourConfig config;

    /**
     * Keys are compared with String.equals, so lookups are case-sensitive and must match exactly:
     * "config" and "index_Config" are two separate entries even though they hold the same URLs.
     * The field is public and not final, so any holder of the instance can add, replace or remove
     * entries. Because the instance is shared, such a change is seen by every later GetEnvURL
     * call. No key is written twice in the constructor, so no put overwrites an earlier one.
     */
    public HashMap<String, Env> map = new HashMap<String, Env>();

    /**
     * Runs once, from getInstance, and only fills the map. It does not read the environment, so
     * the URL is chosen at each GetEnvURL call, not here. Each Env receives three URLs that share
     * the same path and differ in scheme and host, and in one entry also in a query string. An
     * entry therefore reaches the same method in every environment, and only the answering server
     * changes.
     */
    private TourConfig() {
        // Each put ties one key to an Env built from three URLs. GetEnvURL returns that object's
        // fat, uat or prd field, so the argument order here decides which server each environment
        // reaches.
        map.put("index_entry", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/VacationHomePage.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/VacationHomePage.json",
                "https://api.tourapp.example/restapi/soa2/10124/VacationHomePage.json"));
        // The index_group_travel_special_grid_4 key further down shares this service segment but
        // names a different method at the end of the path, so the two keys are not
        // interchangeable.
        map.put("index_product", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10294/APIGetBarginProductListForBeiJingSite.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10294/APIGetBarginProductListForBeiJingSite.json",
                "https://api.tourapp.example/restapi/soa2/10294/APIGetBarginProductListForBeiJingSite.json"));
        // The get_salecity_info key, added later, points at a different path, so despite the
        // similar name it is not an alias of this key.
        map.put("index_salecity", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetSaleCityInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetSaleCityInfo.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetSaleCityInfo.json"));
        // Holds exactly the same three URLs as index_Config further down, so both keys resolve to
        // identical results. They are still separate map entries, and editing one leaves the other
        // unchanged.
        map.put("config", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/Config.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/Config.json",
                "https://api.tourapp.example/restapi/soa2/10124/Config.json"));
        map.put("index_ad", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10245/GetGlobalADListV2.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10245/GetGlobalADListV2.json",
                "https://api.tourapp.example/restapi/soa2/10245/GetGlobalADListV2.json"));
        map.put("index_recommend", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10043/Recommend.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10043/Recommend.json",
                "https://api.tourapp.example/restapi/soa2/10043/Recommend.json"));
        map.put("index_marketingadversiting", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10043/MarketingAdversiting.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10043/MarketingAdversiting.json",
                "https://api.tourapp.example/restapi/soa2/10043/MarketingAdversiting.json"));
        map.put("index_guess", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/PersonalizedSearch.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/PersonalizedSearch.json",
                "https://api.tourapp.example/restapi/soa2/10124/PersonalizedSearch.json"));
        map.put("index_hand", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/handbyhandtrip.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/handbyhandtrip.json",
                "https://api.tourapp.example/restapi/soa2/10124/handbyhandtrip.json"));
        // Differs from index_guess only in the method name at the end of the path, so choosing
        // between the two keys picks a different server method, not a different host.
        map.put("index_guess_login", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/PersonalizedSearchByAuth.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/PersonalizedSearchByAuth.json",
                "https://api.tourapp.example/restapi/soa2/10124/PersonalizedSearchByAuth.json"));
        // Holds the same three URLs as index_destinationSearchDefault. The two keys are separate
        // entries with equal values.
        map.put("index_searchDefaultCopy", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10043/GetSearchDefaultCopyWriter.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10043/GetSearchDefaultCopyWriter.json",
                "https://api.tourapp.example/restapi/soa2/10043/GetSearchDefaultCopyWriter.json"));
        // Holds the same three URLs as index_destinationGetSearchPid. The later index_searchV2
        // path also ends in search.json but sits under a different service segment, so it reaches
        // a different endpoint.
        map.put("index_search", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10882/search.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10882/search.json",
                "https://api.tourapp.example/restapi/soa2/10882/search.json"));
        map.put("index_x", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/HomePageResource.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/HomePageResource.json",
                "https://api.tourapp.example/restapi/soa2/10124/HomePageResource.json"));
        map.put("index_group_travel", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/TourHomePage.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/TourHomePage.json",
                "https://api.tourapp.example/restapi/soa2/10124/TourHomePage.json"));
        map.put("index_judge_leader", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10644/TourAssistJudgeIsLeader.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10644/TourAssistJudgeIsLeader.json",
                "https://api.tourapp.example/restapi/soa2/10644/TourAssistJudgeIsLeader.json"));
        map.put("index_group_travel_special_grid_4", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10294/APIGetBarginProductListByProductType.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10294/APIGetBarginProductListByProductType.json",
                "https://api.tourapp.example/restapi/soa2/10294/APIGetBarginProductListByProductType.json"));
        // This key and the other index_destination keys below sit under different service
        // segments, so entries that share a key prefix do not share a server.
        map.put("index_destination", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11899/navigation.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11899/navigation.json",
                "https://api.tourapp.example/restapi/soa2/11899/navigation.json"));
        map.put("index_destinationSearch", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/AddressSelectorIntelliSenseV2.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/AddressSelectorIntelliSenseV2.json",
                "https://api.tourapp.example/restapi/soa2/10124/AddressSelectorIntelliSenseV2.json"));
        // Duplicates the value stored under index_searchDefaultCopy, as a distinct key.
        map.put("index_destinationSearchDefault", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10043/GetSearchDefaultCopyWriter.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10043/GetSearchDefaultCopyWriter.json",
                "https://api.tourapp.example/restapi/soa2/10043/GetSearchDefaultCopyWriter.json"));
        map.put("index_destinationGetPoi", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10882/GetPoi.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10882/GetPoi.json",
                "https://api.tourapp.example/restapi/soa2/10882/GetPoi.json"));
        // Duplicates the value stored under index_search, as a distinct key.
        map.put("index_destinationGetSearchPid", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10882/search.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10882/search.json",
                "https://api.tourapp.example/restapi/soa2/10882/search.json"));
        // Unlike most entries, this path and the next put a json segment before the method name
        // and carry no .json suffix, so a check for that suffix does not match these two entries.
        map.put("index_material_upload", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10246/json/FileManageNew",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10246/json/FileManageNew",
                "https://api.tourapp.example/restapi/soa2/10246/json/FileManageNew"));
        map.put("index_material_download", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10246/json/VisaStuffLoad",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10246/json/VisaStuffLoad",
                "https://api.tourapp.example/restapi/soa2/10246/json/VisaStuffLoad"));
        // Looked up only by the exact mixed-case key index_zhuTiYou, since the map does no case
        // folding.
        map.put("index_zhuTiYou", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10882/GetAllThemes.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10882/GetAllThemes.json",
                "https://api.tourapp.example/restapi/soa2/10882/GetAllThemes.json"));
        // The three URLs here all end with the same path, so each environment reaches the same
        // resource under this key.
        map.put("index_youhuijuan", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetUserPromotionStatus.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetUserPromotionStatus.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetUserPromotionStatus.json"));

        map.put("index_location", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImUploadUserCoordinates.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImUploadUserCoordinates.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImUploadUserCoordinates.json"));
        // The key spells info in lower case while the path uses Info. Lookups must use the key's
        // spelling, not the path's.
        map.put("index_getAdvisorinfo", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/getAdvisorInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/getAdvisorInfo.json",
                "https://api.tourapp.example/restapi/soa2/11419/getAdvisorInfo.json"));
        // Only the first of these three URLs already carries a query string, so any text appended
        // to the result of GetEnvURL for this key behaves differently in that environment than in
        // the other two.
        map.put("index_recommendAdvisors", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/recommendAdvisor.json?subEnv=fat1",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/recommendAdvisor.json",
                "https://api.tourapp.example/restapi/soa2/11419/recommendAdvisor.json"));

        // Shares its service segment with index_location and the group-chat keys added further
        // down. Each key names its own method under it.
        map.put("index_VTM_invitedStatus", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmGetInvitedStatusByUid.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmGetInvitedStatusByUid.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmGetInvitedStatusByUid.json"));
        // Shares its service segment with index_getAdvisorinfo, index_recommendAdvisors and
        // index_getLoginUserAdvisorInfo. Only the method name at the end of the path differs.
        map.put("index_getUserToken", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/encryptUserToken.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/encryptUserToken.json",
                "https://api.tourapp.example/restapi/soa2/11419/encryptUserToken.json"));
        map.put("index_getLoginUserAdvisorInfo", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/getLoginUserAdvisorInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/getLoginUserAdvisorInfo.json",
                "https://api.tourapp.example/restapi/soa2/11419/getLoginUserAdvisorInfo.json"));
        //申请拉群
        map.put("index_ApplyJoinGroup", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImHomeApplyJoinGroup.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImHomeApplyJoinGroup.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImHomeApplyJoinGroup.json"));

        //创建挽留单
        map.put("index_CreateOrderEventRequest", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11380/createOrderEvent.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11380/createOrderEvent.json",
                "https://api.tourapp.example/restapi/soa2/11380/createOrderEvent.json"));

        //产品搜索-详情页
        map.put("search_detail", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/AggregateProductSearchDetail.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/AggregateProductSearchDetail.json",
                "https://api.tourapp.example/restapi/soa2/10124/AggregateProductSearchDetail.json"));

        //一日游 搜索列表页
        map.put("oneday_travel_search", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/ProductSearchV3.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/ProductSearchV3.json",
                "https://api.tourapp.example/restapi/soa2/10124/ProductSearchV3.json"));
        //创建收藏
        map.put("create_collection", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/CreateFavorite.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/CreateFavorite.json",
                "https://api.tourapp.example/restapi/soa2/10124/CreateFavorite.json"));
        //取消收藏
        map.put("cancel_collection", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/CancelFavorite.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/CancelFavorite.json",
                "https://api.tourapp.example/restapi/soa2/10124/CancelFavorite.json"));
        //是否收藏
        map.put("is_my_favorites", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10108/IsMyFavorites.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10108/IsMyFavorites.json",
                "https://api.tourapp.example/restapi/soa2/10108/IsMyFavorites.json"));
        //创建足迹
        map.put("create_trace", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/CreateTrace.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/CreateTrace.json",
                "https://api.tourapp.example/restapi/soa2/10124/CreateTrace.json"));
        //创建聚合足迹
        map.put("create_aggregate_trace", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/CreateAggregateTrace.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/CreateAggregateTrace.json",
                "https://api.tourapp.example/restapi/soa2/10124/CreateAggregateTrace.json"));
        //跳转到搜索列表页 - 套餐跳转
        map.put("package_link", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/packageLink.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/packageLink.json",
                "https://api.tourapp.example/restapi/soa2/10124/packageLink.json"));
        //足迹获取城市列表
        map.put("get_recommend_cities", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetRecommendCities.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetRecommendCities.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetRecommendCities.json"));
        //足迹获取聚合列表
        map.put("get_aggregate_trace", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetAggregateTrace.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetAggregateTrace.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetAggregateTrace.json"));
        //获取用户足迹
        map.put("get_my_trace", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetMyTrace.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetMyTrace.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetMyTrace.json"));
        // Uses a camel-case key with no prefix. Like every key, it must be passed to GetEnvURL
        // verbatim.
        map.put("getUserExtensionInfo", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetUserExtensionInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetUserExtensionInfo.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetUserExtensionInfo.json"));
        //度假获取首页搜索热词
        map.put("getHotSearchPoi", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10882/GetHotSearchPoi.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10882/GetHotSearchPoi.json",
                "https://api.tourapp.example/restapi/soa2/10882/GetHotSearchPoi.json"));
        /*
         *tour assistant
         */
        map.put("index_HasCrmViewPermission", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/HasCrmViewPermission.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/HasCrmViewPermission.json",
                "https://api.tourapp.example/restapi/soa2/11419/HasCrmViewPermission.json"));
        //拉群群详情
        map.put("index_VtmImHomeGetGroupDetailInfo", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImHomeGetGroupDetailInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImHomeGetGroupDetailInfo.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImHomeGetGroupDetailInfo.json"));
        //度假搜索
        map.put("index_searchV2", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11828/search.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11828/search.json",
                "https://api.tourapp.example/restapi/soa2/11828/search.json"));
        //退群
        map.put("index_VtmImHomeApplyExitGroup", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImHomeApplyExitGroup.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImHomeApplyExitGroup.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImHomeApplyExitGroup.json"));
        //判断个人聊天是否显示客服电话
        map.put("index_VtmImIsShowCustomerService", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImIsShowCustomerService.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImIsShowCustomerService.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImIsShowCustomerService.json"));
        //提问接口（tour extension, paopao question）
        map.put("index_question", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/12759/question.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/12759/question.json",
                "https://api.tourapp.example/restapi/soa2/12759/question.json"));
        //度假白名单接口
        map.put("home_get_white_list", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/GetABPreInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/GetABPreInfo.json",
                "https://api.tourapp.example/restapi/soa2/10124/GetABPreInfo.json"));
        //获取公告信息接口
        map.put("index_VtmImGetBulletinInfos", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImGetBulletinInfos.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImGetBulletinInfos.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImGetBulletinInfos.json"));
        //进入聊天跳转方式判断
        map.put("index_VtmImChatSessionSourceGetInfo", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImChatSessionSourceGetInfo.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImChatSessionSourceGetInfo.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImChatSessionSourceGetInfo.json"));
        //挽留创建订单接口
        map.put("index_CreateOrderEvent", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11380/createOrderEvent.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11380/createOrderEvent.json",
                "https://api.tourapp.example/restapi/soa2/11380/createOrderEvent.json"));

        //获取用户选择或者定位的出发地 city_id
        map.put("get_city_list", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/DepartureCity.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/DepartureCity.json",
                "https://api.tourapp.example/restapi/soa2/10124/DepartureCity.json"));

        //获取用户推荐出发地
        map.put("get_local_recommend_city", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/RecommendDepartureCity.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/RecommendDepartureCity.json",
                "https://api.tourapp.example/restapi/soa2/10124/RecommendDepartureCity.json"));
        //获取实时定位城市
        map.put("get_salecity_info", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/LocationCity.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/LocationCity.json",
                "https://api.tourapp.example/restapi/soa2/10124/LocationCity.json"));
        //  获取配置文件
        map.put("index_Config", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/10124/Config.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/10124/Config.json",
                "https://api.tourapp.example/restapi/soa2/10124/Config.json"));
        //获取签约旅顾的头像
        map.put("index_getAdvisorSummaryListByUids", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11372/VtmImGetAdvisorSummaryListByUids.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11372/VtmImGetAdvisorSummaryListByUids.json",
                "https://api.tourapp.example/restapi/soa2/11372/VtmImGetAdvisorSummaryListByUids.json"));
        //获取签约旅顾的聊天关联信息
        map.put("index_GetIMChatRelateInfo", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/13910/GetIMChatSummary.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/13910/GetIMChatSummary.json",
                "https://api.tourapp.example/restapi/soa2/13910/GetIMChatSummary.json"));
        //旅行顾问 列表
        map.put("index_SearchAdvisorList", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/SearchAdvisorList.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/SearchAdvisorList.json",
                "https://api.tourapp.example/restapi/soa2/11419/SearchAdvisorList.json"));
        //oversea or mainland
        map.put("index_QueryAdvisor", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/12560/QueryAdvisor.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/12560/QueryAdvisor.json",
                "https://api.tourapp.example/restapi/soa2/12560/QueryAdvisor.json"));
        // This key and the three after it share one service segment and differ only in the method
        // name that ends the path.
        map.put("index_CreateGroup", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11679/CreateGroup.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11679/CreateGroup.json",
                "https://api.tourapp.example/restapi/soa2/11679/CreateGroup.json"));
        map.put("index_InviteMembers", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11679/InviteMembers.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11679/InviteMembers.json",
                "https://api.tourapp.example/restapi/soa2/11679/InviteMembers.json"));
        map.put("index_UpdateGroup", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11679/UpdateGroup.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11679/UpdateGroup.json",
                "https://api.tourapp.example/restapi/soa2/11679/UpdateGroup.json"));
        map.put("index_RemoveMember", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11679/RemoveMember.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11679/RemoveMember.json",
                "https://api.tourapp.example/restapi/soa2/11679/RemoveMember.json"));
        // Differs from index_GetSessionUrls below only by the IM in the method name, so the two
        // keys reach separate endpoints.
        map.put("index_GetIMSessionUrls", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/getIMSessionUrls.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/getIMSessionUrls.json",
                "https://api.tourapp.example/restapi/soa2/11419/getIMSessionUrls.json"));
        // This is the last put. The constructor ends with the map complete, before getInstance
        // stores and returns the instance.
        map.put("index_GetSessionUrls", new Env("http://gateway.fws.qa.internal.example/restapi/soa2/11419/getSessionUrls.json",
                "https://gateway.uat.qa.internal.example/restapi/soa2/11419/getSessionUrls.json",
                "https://api.tourapp.example/restapi/soa2/11419/getSessionUrls.json"));
    }

    /**
     * Declared static synchronized, so it locks on the class and two threads making the first call
     * cannot both see null and build two instances. Later calls also take the lock, each only to
     * return the stored object.
     */
    public static synchronized TourConfig getInstance() {
        // Fast path after the first call: the same object, and so the same map, comes back every
        // time.
        if (config != null) return config;
        // The constructor finishes filling the map before the reference is assigned, so this
        // method never hands out a partly filled map.
        config = new TourConfig();
        return config;
    }

    private final String fatDomain = "http://gateway.fws.qa.internal.example/restapi/soa2/";
    private final String uatDomain = "https://gateway.uat.qa.internal.example/restapi/soa2/";
    private final String prdDomain = "https://api.tourapp.example/restapi/soa2/";

    /**
     * Bare hosts with no path and no trailing slash, returned unchanged by GetBaseEnvH5URL and,
     * except for FAT, by GetBaseFAT27URL. A caller appending a path must supply the leading slash.
     */
    private final String fatBaseH5 = "https://m.fat67.qa.internal.example";
    private final String uatBaseH5 = "https://m.uat.qa.internal.example";
    private final String prdBaseH5 = "https://m.tourapp.example";

    /**
     * Read only by GetBaseFAT27URL, which returns it in place of fatBaseH5 when the FAT check is
     * true.
     */
    private final String fat27BaseH5 = "https://m.fat27.qa.internal.example";
    /**
     * Unlike the bare hosts above, these three end in a webapp path with a trailing slash, so text
     * appended to the result of GetEnvH5URL needs no leading slash.
     */
    private final String fatDomainH5 = "https://tourh5.fat27.qa.internal.example/webapp/";
    private final String uatDomainH5 = "https://m.uat.qa.internal.example/webapp/";
    private final String prdDomainH5 = "https://m.tourapp.example/webapp/";

    /**
     * Looks up key, then returns the URL variant for the current environment. Example: with key
     * "index_ad", isFAT false and isUAT true, the entry's uat field is returned. With a key that
     * is not in the map, such as a misspelled one, the method returns an empty string rather than
     * null. Callers then get no exception but must check for a blank result themselves.
     */
    public String GetEnvURL(String key) {
        Env env = map.get(key);
        // Guards the field reads below; without it an unknown key would throw a
        // NullPointerException on env.fat.
        if (env == null) return "";
        // The checks run in the order FAT, UAT, production, and the first true one wins. If the
        // environment class reported more than one as true, FAT would take precedence over UAT.
        if (ctrip.android.basebusiness.env.Env.isFAT()) {
            return env.fat;
        } else if (ctrip.android.basebusiness.env.Env.isUAT()) {
            return env.uat;
        } else if (ctrip.android.basebusiness.env.Env.isProductEnv()) {
            return env.prd;
        }
        // Reached only when none of the three checks is true. It looks the key up a second time,
        // which yields the same non-null entry already held in env, so the result equals env.prd.
        return map.get(key).prd;
    }

    /**
     * @return 获取的是基础的H5域名URL， 没有再拼接其他尾部，
     */

    public String GetBaseEnvH5URL() {
        // Uses the same check order and fallback as GetEnvURL, but answers from fixed fields. It
        // needs no key, and its result is never empty or null.
        if (ctrip.android.basebusiness.env.Env.isFAT()) {
            return fatBaseH5;
        } else if (ctrip.android.basebusiness.env.Env.isUAT()) {
            return uatBaseH5;
        } else if (ctrip.android.basebusiness.env.Env.isProductEnv()) {
            return prdBaseH5;
        }
        // Fallback when no environment check matches, returning the same production host as the
        // prd branch.
        return prdBaseH5;
    }


    /**
     * Differs from GetBaseEnvH5URL only in the FAT branch, which returns fat27BaseH5. The UAT,
     * production and fallback branches return the same values as that method.
     */
    public String GetBaseFAT27URL() {
        if (ctrip.android.basebusiness.env.Env.isFAT()) {
            return fat27BaseH5;
        } else if (ctrip.android.basebusiness.env.Env.isUAT()) {
            return uatBaseH5;
        } else if (ctrip.android.basebusiness.env.Env.isProductEnv()) {
            return prdBaseH5;
        }
        return prdBaseH5;
    }
    /**
     * Returns the webapp base rather than the bare host. In UAT and production the result is the
     * host from GetBaseEnvH5URL plus the webapp path. In FAT the host differs from both fatBaseH5
     * and fat27BaseH5.
     */
    public String GetEnvH5URL() {
        if (ctrip.android.basebusiness.env.Env.isFAT()) {
            return fatDomainH5;
        } else if (ctrip.android.basebusiness.env.Env.isUAT()) {
            return uatDomainH5;
        } else if (ctrip.android.basebusiness.env.Env.isProductEnv()) {
            return prdDomainH5;
        }
        // Fallback to the production webapp base when no environment check matches.
        return prdDomainH5;
    }
}
