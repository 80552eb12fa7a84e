package jp.prideno.android.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.presenter.withdrawal.WithdrawalMemberPresenter;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.usecase.DeleteAccountUseCase;
import jp.prideno.android.presentation.fragment.withdrawl.WithdrawalMemberFragment;
import stubs.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: a member withdraws; the account is left on the server, the app is wiped, then the entrance opens. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalMemberPresenterTest {

    private final List<String> done = new ArrayList<>();
    private ReplacementServer server;
    private UserRepositoryImpl users;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
        AuthSessionImpl session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
        session.startSession();
        users = new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session);
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void withdrawingLeavesThenWipes() throws Exception {
        users.getUser2(false);
        WithdrawalMemberPresenter presenter = new WithdrawalMemberPresenter(
                new DeleteAccountUseCase(users, SharedInstanceHolder.getInstance()), () -> done.add("wiped"));
        presenter.setView(new WithdrawalMemberFragment() {
            @Override
            public void showWithdrawalConfirm() {
                done.add("confirm");
            }

            @Override
            public void showCompleteDialog() {
                done.add("complete");
            }

            @Override
            public void navigateToMenu() {
                done.add("entrance");
            }
        });
        presenter.setPremium(false);
        presenter.subscribe();

        presenter.showWithdrawalPrompt();
        presenter.startWithdrawal();
        for (int i = 0; i < 500 && !done.contains("complete"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        presenter.finishWithdrawal();
        presenter.unsubscribe();

        assertEquals(List.of("confirm", "complete", "wiped", "entrance"), done);
        assertThrows(Exception.class, () -> users.getUser2(false));
    }
}
