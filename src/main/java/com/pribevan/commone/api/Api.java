/*
 * Declares the app's server endpoints as an interface that is never implemented by hand, since
 * NewsApplication.getApi obtains an instance from CreateTaskFactory.createService(Api.class). Each
 * method pairs a GET or POST annotation and a relative path with an optional request bean, and
 * returns a BaseTask whose payload is an RT wrapper of a response type. Several paths are declared
 * more than once. These copies differ only in method name, response type or MvpNetIsCache mode, so
 * a caller picks the cache behaviour or result type by choosing which method to call.
 */
package com.pribevan.commone.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunityCommentRequest;
import com.pribevan.community.request.CommunitySubmitVideoRequest;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.CommunityZanRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.community.request.ReportVideoRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.community.response.SubmitCommunityAddressResponse;
import com.pribevan.community.response.SubmitCommunityVideoResponse;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.request.LocalFragmentRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.request.BatchSubscribeRequest;
import com.pribevan.xsb_news.request.DelNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsCommentZanRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.GetNewsVideoPlayRequest;
import com.pribevan.xsb_news.request.GetNewsVoiceAlbumProgrammeRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveCommentRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveInformationRequest;
import com.pribevan.xsb_news.request.NewsDetailLiveRequest;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.request.NewsDetailVerticalVideoViewPagerRequest;
import com.pribevan.xsb_news.request.NewsDetailZanOrCollectionRequest;
import com.pribevan.xsb_news.request.NewsHorizontalListRequest;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsLiveTabRequest;
import com.pribevan.xsb_news.request.NewsLocalNumberAttentionListRequest;
import com.pribevan.xsb_news.request.PushLocalNumberRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.GetWeatherDataResponse;
import com.pribevan.xsb_news.response.MineAccountDetailResponse;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveInformationResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveNoticeResponse;
import com.pribevan.xsb_news.response.NewsDetailLiveResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsHorizontalListResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsLiveTabFragmentResponse;
import com.pribevan.xsb_news.response.NewsLocalNumberDetailResponse;
import com.pribevan.xsb_news.response.NewsMoreLocalNumberResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news.response.NewsVoiceAlbumProgrammeListResponse;
import com.pribevan.xsb_news.response.NumberDetailAttentionBeanResponse;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

/**
 * Every method returns BaseTask<RT<...>>. Methods with no argument, such as getNavTabs,
 * getAccountDetail, getHotWords and getCityList, send no request bean. POST is used for likes,
 * comments, collects, reports, subscriptions and pushes, while reportReadTime sends its statistics
 * with GET. Changing a path string here changes the endpoint for every caller of that method, and
 * duplicates of the same path must be changed together.
 */
public interface Api {

    /**
     * 获取导航Tab
     */
    @GET("app_nav/list")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    BaseTask<RT<NewsTabResponse>> getNavTabs();


    /**
     * 获取天气数据
     */
    @GET("weather/tenant_weather")
    BaseTask<RT<GetWeatherDataResponse>> getWeatherData(GetWeatherDataRequest request);


    /***** news ***/
    /**
     * 获取频道新闻列表
     */
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelNewsList(NewsListRequest request);

    /**
     * 获取频道新闻列表
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelNewsByCodeFirst(NewsListRequest request);

    /**
     * 获取频道新闻列表
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelNewsByCodeCached(NewsListRequest request);


    /**
     * 获取频道新闻列表
     */
    @GET("article/channel_list_by_code")
    BaseTask<RT<NewsListResponse>> getChannelNewsByCode(NewsListRequest
                                                                  request);

    /**
     * 获取频道新闻列表
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.FIRST)
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelNewsPage(NewsListRequest
                                                                request);

    /**
     * 获取频道新闻列表
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getChannelNewsCached(NewsListRequest request);

    /**
     * This uses the same article/channel_list path and NewsListRequest as getChannelNewsList, but
     * types the reply as NewsLocalNumberDetailResponse instead of NewsListResponse and sets no
     * cache annotation. The same server data can therefore be read into a different bean depending
     * on which method is called.
     */
    @GET("article/channel_list")
    BaseTask<RT<NewsLocalNumberDetailResponse>> getLocalNumberDetailNews
            (NewsListRequest request);

    /**
     * This is one of three methods with cache mode AFTER, alongside getAttentionArticleList and
     * getCityList. It takes no request bean, so every call asks the same path with no parameters
     * of its own.
     */
    @GET("user_mumber/account_detail")
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    BaseTask<RT<MineAccountDetailResponse>> getAccountDetail();

    /**
     * 获取搜索热门词汇接口
     */
    @GET("hot_word/list")
    BaseTask<RT<NewsHotSearchResponse>> getHotWords();

    /**
     * This has the same path, verb, request type and response type as getSearchSuggestion below;
     * the two differ only in name. Despite the hot wording it sends a NewsKeyWordSearchRequest to
     * the suggestion path. getHotWords is the parameterless call on hot_word/list.
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getHotSearchSuggestion(NewsKeyWordSearchRequest
                                                               request);

    /**
     * 搜索顶部提示显示
     */
    @GET("article/search/suggestion")
    BaseTask<RT<NewsHotSearchResponse>> getSearchSuggestion(NewsKeyWordSearchRequest
                                                                      keyWordSearchRequest);

    /**
     * 获取搜索结果列表的接口
     */
    @GET("article/search")
    BaseTask<RT<NewsListResponse>> searchNews(NewsKeyWordSearchRequest request);

    /**
     * 获取搜索条件
     */
    @GET("article/search_param")
    BaseTask<RT<GetSearchConditionsResponse>> getSearchConditions();

    /**
     * 获取垂直视频
     */
    @GET("article/video_list_more")
    BaseTask<RT<NewsListResponse>> getMoreVideoList(NewsDetailVerticalVideoViewPagerRequest
                                                              request);

    /**
     * 获取轮播列表
     */
    @GET("article/banner_list")
    BaseTask<RT<NewsHorizontalListResponse>> getBannerList(NewsHorizontalListRequest
                                                                     request);

    /**
     * 获取音频专辑列表
     */
    @GET("article/audio_album_list")
    BaseTask<RT<NewsVoiceAlbumProgrammeListResponse>> getVoiceAlbumProgrammes
    (GetNewsVoiceAlbumProgrammeRequest
                                                                                request);

    /**
     * 获取广电号详情
     */
    @GET("place/attention/list")
    BaseTask<RT<NumberDetailAttentionBeanResponse>> getAttentionNumberList(NewsLocalNumberAttentionListRequest request);

    /**
     * 广电号分类
     */
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<SubmitCommunityAddressResponse>> getLocalNumberCategories();

    /**
     * 广电号更多列表
     */
    @GET("app_nav/local_number_classfications")
    BaseTask<RT<NewsMoreLocalNumberResponse>> getLocalNumberClassifications();

    /**
     * 直播首页
     */
    @GET("article/live_channel_list")
    BaseTask<RT<NewsLiveTabFragmentResponse>> getLiveChannelList(NewsLiveTabRequest
                                                                           liveTabRequest);

    /**
     * 获取在线列表
     */
    @GET("live/original/home")
    BaseTask<RT<NewsDetailLiveResponse>> getLiveHome(NewsDetailLiveRequest
                                                               request);

    /**
     * 获取直播预告
     */
    @GET("live/original/notice/list")
    BaseTask<RT<NewsDetailLiveNoticeResponse>> getLiveNoticeList(NewsDetailLiveRequest
                                                                           request);

    /**
     * 直播点赞
     */
    @POST("live/original/like")
    BaseTask<RT<BaseResponse>> likeLive(NewsDetailLiveRequest request);

    /**
     * 直播提醒接口
     */
    @GET("live/original/notice/remind")
    BaseTask<RT<NewsDetailLiveNoticeResponse>>
    remindLiveNotice(NewsDetailLiveRequest detailLiveRequest);

    /**
     * 图和说情况
     */
    @GET("live/original/information/list")
    BaseTask<RT<NewsDetailLiveInformationResponse>>
    getLiveInformationList(NewsDetailLiveInformationRequest request);

    /**
     * 发布直播评论
     */
    @POST("live/original/comment")
    BaseTask<RT<BaseResponse>> postLiveComment(NewsDetailLiveCommentRequest request);

    /**
     * 获取直播评论列表
     */
    @GET("live/original/comment/list")
    BaseTask<RT<NewsDetailLiveCommentResponse>> getLiveCommentList(NewsDetailLiveInformationRequest
                                                                             request);

    /**
     * 新闻详情接口
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> getNewsDetail(GetNewsDetailRequest
                                                             request);

    /**
     * This duplicates getNewsDetail exactly: same GET path, GetNewsDetailRequest and
     * NewsDetailResponse. Editing one does not change the other.
     */
    @GET("article/detail")
    BaseTask<RT<NewsDetailResponse>> fetchNewsDetail(GetNewsDetailRequest request);


    /**
     * GetNewsCommentRequest is shared by this list call, getVideoCommentList and createComment, so
     * one bean class carries both listing and posting parameters. Fields added to it reach all
     * three endpoints.
     */
    @GET("comment/list")
    BaseTask<RT<NewsCommentResponse>> getCommentList(GetNewsCommentRequest
                                                               commentRequest);
    /**
     * Video comments come from a forum path but are typed as the same NewsCommentResponse as
     * article comments. The same response handling can therefore serve both lists.
     */
    @GET("forum/video/comment_list")
    BaseTask<RT<NewsCommentResponse>> getVideoCommentList(GetNewsCommentRequest commentRequest);

    /**
     * The POST reuses the listing request bean. Its reply is typed only as BaseResponse, so this
     * declaration exposes no data about the created comment.
     */
    @POST("comment/create")
    BaseTask<RT<BaseResponse>> createComment(GetNewsCommentRequest
                                                       commentRequest);

    /**
     * Deletion uses its own DelNewsCommentRequest rather than the GetNewsCommentRequest used for
     * create and list.
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DelNewsCommentRequest
                                                       commentRequest);

    /**
     * 点赞
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(GetNewsCommentZanRequest
                                                     commentZanRequest);

    /**
     * 收藏点赞
     */
    @POST("favorite/like")
    BaseTask<RT<BaseResponse>> likeFavorite(NewsDetailZanOrCollectionRequest request);

    /**
     * 收藏
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectNews(NewsDetailZanOrCollectionRequest request);


    /**
     * This is one of three declarations of place/attention/article_list with NewsListRequest and
     * NewsListResponse. This one has cache mode ONLY_TO_CACHE, getAttentionArticleList has AFTER,
     * and getAttentionArticles has none.
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_TO_CACHE)
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleListCached(NewsListRequest request);

    /**
     * This has the same path and types as getAttentionArticleListCached and getAttentionArticles;
     * only the AFTER cache mode sets it apart.
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticleList(NewsListRequest request);


    /**
     * 阅读时长统计
     */
    @GET("article/read_time")
    BaseTask<RT<BaseResponse>> reportReadTime(ReadTimeRequest request);


    /**
     * 批量订阅
     */
    @POST("app_nav/update_by_user")
    BaseTask<RT<BaseResponse>> updateSubscribedNav(BatchSubscribeRequest request);

    /**
     * 获取可切换的城市列表
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("area/list")
    BaseTask<RT<OtherCityListResponse>> getCityList();

    /**
     * 获取本地频道的顶部Tab
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.ONLY_IF_SUCCESS)
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getLocalTabNavCached(GetNewsLocalTabRequest request);

    /**
     * 获取本地频道的顶部Tab
     */
    @GET("area/nav")
    BaseTask<RT<OtherCityListResponse>> getLocalTabNav(GetNewsLocalTabRequest request);

    /**
     * 获取本地频道的顶部Tab
     */
    @GET("area/local")
    BaseTask<RT<OtherCityListResponse>> getLocalCityList(LocalFragmentRequest request);

    /**
     * 获取区域列表
     */
    @GET("area/area_list")
    BaseTask<RT<OtherCityListResponse>> getAreaList(LocalFragmentRequest request);

    /***** news- end ***/


    /***** community- start ***/


    /**
     * 提交视频到广场
     */
    @POST("forum/post_thread")
    BaseTask<RT<SubmitCommunityVideoResponse>> submitCommunityVideo(CommunitySubmitVideoRequest request);

    /**
     * 评论视频
     */
    @POST("forum/post_comment")
    BaseTask<RT<BaseResponse>> postCommunityComment(CommunityCommentRequest request);

    /**
     * 对视频点赞
     */
    @POST("forum/like")
    BaseTask<RT<BaseResponse>> likeCommunityPost(CommunityZanRequest request);


    /**
     * 获取推荐视频列表分页请求
     */
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoPage(CommunityVideoListRequest request);

    /**
     * 获取推荐视频列表
     */
    @GET("forum/video/list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoList(CommunityVideoListRequest request);

    /**
     * 举报视频
     */
    @POST("forum/report")
    BaseTask<RT<BaseResponse>> reportVideo(ReportVideoRequest request);

    /****** community- end ****/

    /**
     * 更新用户订阅分类
     */
    @POST("area/update")
    BaseTask<RT<BaseResponse>> updateSubordinateArea(SaveChooseSubordinateRequest request);

    /**
     * 积分商城登录
     */
    @GET("duiba/score_mall_login")
    BaseTask<RT<DuiBaResponse>> loginScoreMall(DuiBaRequest request);

    /**
     * 播放量统计
     */
    @POST("article/video/play")
    BaseTask<RT<GetWeatherDataResponse>> reportVideoPlay(GetNewsVideoPlayRequest request);


    /**
     * 新闻的marge流列表
     */
    @GET("article/subject_group_list")
    BaseTask<RT<NewsListResponse>> getTopicGroupList(NewsDetailTopicListRequest request);


    /**
     * pull 黑名单
     */
    @POST("forum/pull_black")
    BaseTask<RT<BaseResponse>> pullBlackUser(PullBlackRequest request);

    /**
     * This is the uncached copy of the attention article list. Its path, request and response
     * types match the two cached declarations above.
     */
    @GET("place/attention/article_list")
    BaseTask<RT<NewsListResponse>> getAttentionArticles(NewsListRequest request);

    /**
     * 关注广电号
     */
    @POST("place/attention")
    BaseTask<RT<BaseResponse>> attentionLocalNumber(AttentionLocalNumberRequest request);

    /**
     * This is a separate channel path, but it uses the same NewsListRequest and NewsListResponse
     * as article/channel_list, so the same list handling applies to its result.
     */
    @GET("article/dfh_channel_list")
    BaseTask<RT<NewsListResponse>> getDfhChannelNews(NewsListRequest request);

    /**
     * 批量推送广电号
     */
    @POST("place/batch_push")
    BaseTask<RT<BaseResponse>> batchPushLocalNumber(AttentionLocalNumberRequest request);


    /**
     * 推送广电号
     */
    @POST("place/push")
    BaseTask<RT<BaseResponse>> pushLocalNumber(PushLocalNumberRequest request);


}
