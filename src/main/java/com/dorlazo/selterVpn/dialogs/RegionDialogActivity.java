/*
 * Shows a dialog without a title bar that lists server countries and reports the one the user
 * taps. Once the view is bound, it either fetches UDP servers from the application's client
 * service or, with no network, builds name-only ServerItems from the offlineCountry string array.
 * Both paths fill the same RegionAdapters and swap the progress bar for the list. A tap comes back
 * through RegionSelectedListener and is forwarded to the host's RegionSelectionListener. Its
 * position is then mapped to a name, stored in the static selectedRegion and shown on
 * HomeActivity's optimalServerBtn, and the dialog closes.
 */
package com.dorlazo.selterVpn.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.northghost.caketube.ApiException;
import com.northghost.caketube.Protocol;
import com.northghost.caketube.ResponseCallback;
import com.northghost.caketube.pojo.ServerItem;
import com.northghost.caketube.pojo.ServersResponse;
import com.dorlazo.selterVpn.Adpters.RegionAdapters;
import com.dorlazo.selterVpn.MyApplication;
import com.dorlazo.selterVpn.R;
import com.dorlazo.selterVpn.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionDialogActivity extends DialogFragment
        implements RegionAdapters.RegionSelectedListener {
    public static final String TAG = "RegionDialogActivity";
    /**
     * Static, so the chosen name outlives the dialog. This class assigns it only in
     * onRegionSelected, so it stays null until a tap lands on a mapped position.
     */
    public static String selectedRegion;

    /**
     * Filled by ButterKnife.bind in onViewCreated through RegionDialogActivity_ViewBinding, and
     * null before that call.
     */
    @BindView(R.id.regions_recycler_view)
    RecyclerView regionsRecyclerView;
    @BindView(R.id.regions_progress)
    ProgressBar regionsProgressBar;

    /**
     * Set in onAttach only when the host context implements RegionSelectionListener, and cleared
     * again in onDetach.
     */
    private RegionDialogActivity.RegionSelectionListener selectionListener;

    /**
     * A new adapter is created in each onViewCreated, with this fragment as its tap listener.
     */
    private RegionAdapters regionAdapter;


    /**
     * Attaches an empty arguments Bundle. Nothing in this class reads from it.
     */
    public static RegionDialogActivity newInstance() {
        RegionDialogActivity fragment = new RegionDialogActivity();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // requestFeature must run before the dialog's content view is added, which is why it sits
        // here rather than in onCreateView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_region_chooser, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the RecyclerView setup below, because that setup reads the
        // injected fields.
        ButterKnife.bind(this, view);
        regionsRecyclerView.setHasFixedSize(true);
        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        regionAdapter = new RegionAdapters(this);
        regionsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        regionsRecyclerView.setAdapter(regionAdapter);
        // With no network the rows come from resources and the loading state is skipped. For
        // example, a three-entry offlineCountry array gives three rows at positions 0 to 2, each
        // holding only a country.
        if (MyApplication.isNetworkAvailable()) {
            loadServers();
        } else {
            List<ServerItem> serverList = new ArrayList<>();
            List<String> offlineCountries = Arrays.asList(getResources().getStringArray(R.array.offlineCountry));
            for (int i = 0; i < offlineCountries.size(); i++) {
                ServerItem serverItem = new ServerItem();
                serverItem.setCountry(offlineCountries.get(i));
                serverList.add(serverItem);
            }
            if (serverList != null && serverList.size() > 0) {
                regionAdapter.setRegions(serverList);
                showList();
            }
        }
    }

    private void loadServers() {
        // Hides the list behind the progress bar until one of the callbacks below runs.
        showLoading();
        ((MyApplication) getActivity().getApplication()).getClientService().
                getServers(Protocol.UDP, new ResponseCallback<ServersResponse>() {
                    @Override
                    public void failure(ApiException exception) {
                        // A failed request closes the dialog without a message or a fallback list.
                        dismiss();
                    }

                    @Override
                    public void success(ServersResponse result) {
                        onServersResponse(result);
                    }

                    private void onServersResponse(ServersResponse response) {

                        // Any result other than the exact string OK, or a null or empty country
                        // list, closes the dialog. A non-empty list replaces the adapter's rows
                        // and reveals them.
                        if (!"OK".equals(response.getResult())
                                || response.getCountries() == null || response.getCountries().isEmpty()) {
                            dismiss();
                            return;
                        }
                        // The empty-list check above keeps this index 0 valid.
                        Log.e("country", "" + response.getCountries().get(0).getCountry());

                        regionAdapter.setRegions(response.getCountries());
                        showList();
                    }
                });
    }

    private void showLoading() {
        regionsProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while loading, whereas the progress bar is later
        // set to GONE and gives up its space.
        regionsRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showList() {
        regionsProgressBar.setVisibility(View.GONE);
        regionsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRegionSelected(ServerItem item, int position) {

        // The host is told first, with the same item and position that the adapter passed in.
        selectionListener.onRegionSelected(item, position);
        // Names match the server list's positions 0 to 20 one-to-one, so reordering the list means
        // changing this table too. A position above 20 keeps the previous selectedRegion.
        switch (position) {
            case 0:
                selectedRegion = "Norway";
                break;
            case 1:
                selectedRegion = "Russia";
                break;
            case 2:
                selectedRegion = "India";
                break;
            case 3:
                selectedRegion = "Japan";
                break;
            case 4:
                selectedRegion = "Kingdom Of Denmark";
                break;
            case 5:
                selectedRegion = "Maxico";
                break;
            case 6:
                selectedRegion = "Italy";
                break;
            case 7:
                selectedRegion = "France_Paris";
                break;
            case 8:
                selectedRegion = "Ukraine";
                break;

            case 9:
                selectedRegion = "Spain";
                break;

            case 10:
                selectedRegion = "Brazil";
                break;

            case 11:
                selectedRegion = "Sweden";
                break;

            case 12:
                selectedRegion = "Singapore";
                break;

            case 13:
                selectedRegion = "Australia";
                break;

            case 14:
                selectedRegion = "Czeach Republic";
                break;
            case 15:
                selectedRegion = "Great Britan";
                break;

            case 16:
                selectedRegion = "Ireland";
                break;


            case 17:
                selectedRegion = "America";
                break;

            case 18:
                selectedRegion = "Turkey";
                break;

            case 19:
                selectedRegion = "Netherland";
                break;

            case 20:
                selectedRegion = "Canada";
                break;


        }
        // HomeActivity.optimalServerBtn is read statically, so HomeActivity must have set it
        // before this dialog is used.
        HomeActivity.optimalServerBtn.setText(selectedRegion);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves selectionListener null.
        if (context instanceof RegionSelectionListener) {
            selectionListener = (RegionSelectionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached host from being held by this fragment.
        selectionListener = null;
    }

    /**
     * Implemented by the host activity to receive the tapped item and its list position.
     */
    public interface RegionSelectionListener {

        void onRegionSelected(ServerItem item, int position);

    }
}
