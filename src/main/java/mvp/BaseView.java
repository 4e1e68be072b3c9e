/*
 * Empty marker interface for views given to presenters, as in MvpActivity.createPresenter.
 */
package mvp;

public interface BaseView {
}
