window.solrarenTag = window.solrarenTag || {};
