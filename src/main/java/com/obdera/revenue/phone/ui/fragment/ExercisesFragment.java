/*
 * Shows a course's exercise papers in a pull-to-refresh list and opens the chosen paper, or the
 * course's collected or wrong-question set, in a question activity. The course id comes from the
 * "courseID" argument read in initData. handleMessage and every pull-to-refresh go through
 * loadData, which checks the network, calls CourseApi.getCenterPapers and hands the parsed data to
 * showExercises. showExercises flattens every group's paper views into paperViews, the list that
 * both the adapter and the row click listener read. The two shortcut rows call openFavOrError,
 * which fetches a URL first and only then starts DoQuestionFavOrErrorActivity.
 */
package com.obdera.revenue.phone.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.widget.XListView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.course.data.LoadErrLayout;
import com.obdera.revenue.coursenew.fragment.BaseHomeLazyFragment;
import app.dialog.LoadingDialog;
import com.obdera.revenue.phone.adapter.PaperViewAdapter;
import com.obdera.revenue.phone.entity.ExercisesBean;
import com.obdera.revenue.phone.ui.DoQuestionActivity;
import com.obdera.revenue.phone.ui.DoQuestionFavOrErrorActivity;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：做练习页面
 */
public class ExercisesFragment extends BaseHomeLazyFragment implements View.OnClickListener {

    /**
     * Flattened rows from every result group. It is rebuilt by showExercises and indexed by the
     * row click listener, so both must agree on its order.
     */
    private List<ExercisesBean.ResultListBean.PaperViewsBean> paperViews = new ArrayList<>();
    /**
     * Read from the "courseID" argument in initData and sent with every paper, collection and
     * error-set request.
     */
    private String courseId;
    private PaperViewAdapter adapter;
    private RelativeLayout errorLayout, favoriteLayout;
    XListView listView;
    LinearLayout emptyLayout;
    private LoadErrLayout loadErrLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercises;
    }

    @Override
    protected void handleMessage() {
        showLoaddingDialog("加载中");
        loadData();
    }

    @Override
    protected void initData() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        courseId = getArguments().getString("courseID");
    }

    @Override
    protected void initView() {
        listView = findView(R.id.listview);
        emptyLayout = findView(R.id.empty_layout);
        ((TextView) findView(R.id.empty_view)).setText("暂无试卷");
        errorLayout = findView(R.id.exercise_error_collect_set);
        favoriteLayout = findView(R.id.exercise_collect_set);
        loadErrLayout = findView(R.id.load_err_layout);
        // Only pull-to-refresh is enabled. loadData sends no page argument, so a refresh simply
        // reloads the whole list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position is one higher than the paperViews index, so tapping
                // position 1 opens paperViews.get(0).
                ExercisesBean.ResultListBean.PaperViewsBean bean = paperViews.get(position - 1);
                Intent intent = new Intent(getContext(), DoQuestionActivity.class);
                // A paper without an H5 URL shows a toast and starts nothing, even though the
                // intent was already built.
                if (TextUtils.isEmpty(bean.getH5Url())) {
                    MyToast.show(getContext(), "暂无习题");
                    return;
                }
                intent.putExtra("url", bean.getH5Url());
                startActivity(intent);
            }
        });
        errorLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The error-collection row asks for type "2" and the collection row for type "1".
        // openFavOrError uses the same value to pick both the activity title and the empty-set
        // toast.
        switch (v.getId()) {
            case R.id.exercise_error_collect_set:
                openFavOrError("2");
                break;
            case R.id.exercise_collect_set:
                openFavOrError("1");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
        // On the offline path, rows already shown stay on screen and only a toast appears. The
        // full-page retry layout is used only when there is nothing to show.
        if (!NetUtil.detectAvailable(getContext())) {
            if (ListUtils.isEmpty(paperViews)) {
                loadErrLayout.setErrText(getResources().getString(R.string.cdel_lib_err_view_erropage_title));
                loadErrLayout.setRetryText(getResources().getString(R.string.cdel_lib_err_view_erropage_retry_txt));
                loadErrLayout.showRetryBtn(true);
                loadErrLayout.setVisibility(View.VISIBLE);
                loadErrLayout.onRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry does nothing while the network is still down. Once it is back,
                        // retry hides the error layout and reloads with the loading dialog.
                        if (NetUtil.detectAvailable(getContext())) {
                            showLoaddingDialog("加载中");
                            loadErrLayout.setVisibility(View.GONE);
                            loadData();
                        }
                    }
                });
            }
            // Runs on both offline paths, so neither a refresh header nor the loading dialog stays
            // open when no request was sent.
            listView.stopRefresh();
            dimissLoaddingDialog();
            MyToast.show(getContext(), "请检查网络");
            return;
        }
        CourseApi.getInstance().getCenterPapers(courseId, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // After a failed request the refresh header is stopped and pull-to-refresh stays
                // on. The empty layout appears only when no rows are shown.
                if (ListUtils.isEmpty(paperViews)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                listView.stopRefresh();
                dimissLoaddingDialog();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String s) {
                // The dialog is dismissed before parsing, so it closes on every response,
                // including one that fails to parse.
                dimissLoaddingDialog();
                try {
                    ExercisesBean exercisesBean = GsonUtil.getInstance().jsonStringToObject(ExercisesBean.class, s);
                    // A missing body or result leaves the current rows untouched, because
                    // showExercises is never reached.
                    if (exercisesBean == null || exercisesBean.getResult() == null) {
                        LoadingDialog.dismiss(getContext());
                        return;
                    }
                    showExercises(exercisesBean);
                } catch (Exception e) {
                    LoadingDialog.dismiss(getContext());
                }
            }
        });
    }

    /**
     * Clears and refills paperViews only when the response has at least one group; an empty result
     * list keeps the old rows. Example: groups with 3 and 2 paper views give 5 rows in group
     * order, and a group with no paper views adds none.
     */
    public void showExercises(ExercisesBean bean) {
        List<ExercisesBean.ResultListBean> resultList = bean.getResult();
        listView.stopRefresh();
        if (!ListUtils.isEmpty(resultList)) {
            paperViews.clear();
            for (int i = 0; i < resultList.size(); i++) {
                List<ExercisesBean.ResultListBean.PaperViewsBean> views = resultList.get(i).getPaperViews();
                if (!ListUtils.isEmpty(views)) {
                    paperViews.addAll(views);
                }
            }
        }
        if (paperViews != null) {
            // A new adapter is attached on every successful load. The empty view makes emptyLayout
            // appear when paperViews ends up empty.
            adapter = new PaperViewAdapter(getContext(), paperViews);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyLayout);
        }

    }


    /**
     * type is "1" or "2", as passed from onClick. The question activity opens only when the server
     * answers with success equal to the string "true" and a non-empty result URL; every other case
     * ends in a toast.
     */
    private void openFavOrError(String type) {
        if (!NetUtil.detectAvailable(getContext())) {
            MyToast.show(getContext(), "请检查网络");
            return;
        }
        CourseApi.getInstance().getFavOrErrorUrl(courseId, type, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String s) {
                try {
                    // The TypeToken keeps the generic String parameter, so Gson fills BaseBean's
                    // result as a string.
                    BaseBean<String> bean = GsonUtil.getInstance().jsonStringToObject(new TypeToken<BaseBean<String>>() {
                    }.getType(), s);
                    if (bean == null || !TextUtils.equals("true", bean.getSuccess())) {
                        // A null bean gets a fixed message; otherwise the server's own error
                        // message is shown.
                        Toast.makeText(getContext(), bean == null ? "获取数据失败" : bean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), DoQuestionFavOrErrorActivity.class);
                        // An empty URL means the set has nothing in it, so a type-specific toast
                        // replaces the activity launch.
                        if (TextUtils.isEmpty(bean.getResult())) {
                            if ("1".equals(type)) {
                                MyToast.show(getContext(), "暂无收藏题集");
                            } else {
                                MyToast.show(getContext(), "暂无错题集");
                            }
                            return;
                        }
                        intent.putExtra("url", bean.getResult());
                        if ("1".equals(type)) {
                            intent.putExtra("titleName", getResources().getString(R.string.exercise_collect_set));
                        } else {
                            intent.putExtra("titleName", getResources().getString(R.string.exercise_error_collect_set));
                        }
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
